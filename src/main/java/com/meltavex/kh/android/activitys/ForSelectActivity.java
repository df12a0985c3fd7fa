/*
 * Lets the user choose between creating an order in ForceCreateActivity and picking from
 * ForceManActivity. onClick is bound from the layout. It starts the chosen screen and finishes
 * this one, so going back from that screen skips this chooser.
 */
package com.meltavex.kh.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class ForSelectActivity extends BaseActivity {

	@InjectView(id=R.id.img_back)
	ImageView img_back;
	
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_forceman);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("创建订单");
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_create:
			startActivity(new Intent(this,ForceCreateActivity.class));
			finish();
			break;
		case R.id.tv_select:
			startActivity(new Intent(this,ForceManActivity.class));
			finish();
			break;
		default:
			break;
		}
		
	}

}
