/*
 * Shows the app's label and version under the title 关于, with the back arrow visible; the screen
 * has no other behaviour.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.tv_name)
	TextView tv_name;
	@InjectView(id=R.id.tv_version)
	TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("关于");
		// The name is the application label from the package manager, so it follows whatever label
		// the app is installed with.
		tv_name.setText(getApplicationInfo().loadLabel(getPackageManager()));
		// getPackageInfo declares a checked exception; if it throws, the version view keeps its
		// layout text.
		try {
			tv_version.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
