/*
 * Edits three filter flags for the caller: is_ren, is_bao and is_xin. onCreate checks each box
 * from the launching intent, using false when a flag is absent. On submit the box states are
 * written back into that same intent, which is returned as the result.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class ForceFilterActivity extends BaseActivity {
	@InjectView(id = R.id.img_back)
	ImageView img_back;

	@InjectView(id = R.id.tv_title_name)
	TextView tv_title;

	@InjectView(id = R.id.ch_ren)
	CheckBox ch_ren;
	@InjectView(id = R.id.ch_bao)
	CheckBox ch_bao;
	@InjectView(id = R.id.ch_xin)
	CheckBox ch_xin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forceman_filter);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("工长筛选");
		
		ch_ren.setChecked(getIntent().getBooleanExtra("is_ren", false));
		ch_bao.setChecked(getIntent().getBooleanExtra("is_bao", false));
		ch_xin.setChecked(getIntent().getBooleanExtra("is_xin", false));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			getIntent().putExtra("is_ren", ch_ren.isChecked());
			getIntent().putExtra("is_bao", ch_bao.isChecked());
			getIntent().putExtra("is_xin", ch_xin.isChecked());
			// Returns result code 3 with the launching intent, so the caller gets the three
			// updated flags back along with any other extras it sent.
			setResult(3,getIntent());
			finish();
			break;
		default:
			break;
		}
	}
}
