/*
 * Settings screen with links to the feedback and about pages and a logout action. Logout is
 * guarded by a confirmation dialog. Only after the messaging SDK reports logout does the code
 * clear the cached user, switch off the two stored login flags, open LoginActivity and finish this
 * screen.
 */
package com.meltavex.kh.android.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.PreferenceUtils;

public class SettingsActivity extends BaseActivity{
	
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("设置");
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_settings_suggest:
			startActivity(new Intent(SettingsActivity.this,SuggestActivity.class));
			break;
		case R.id.tv_settings_about:
			startActivity(new Intent(SettingsActivity.this,AboutActivity.class));
			break;
		case R.id.btn_settings_logout:
			ECAlertDialog
					.buildAlert(SettingsActivity.this, "你确定退出当前账号么?", "確定",
							"取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Clearing local state waits for the SDK callback; if that
									// callback never arrives, the cached user and flags stay as
									// they were.
									ECDeviceKit.logout(new OnLogoutSDKListener() {
													@Override
													public void onLogout() {
														getBaseApplication().setInfoEntry(null);
														// Both stored flags are set to false before the
														// login screen opens, so it reads them as off.
														PreferenceUtils.setPrefBoolean(SettingsActivity.this, "isAutoLogin", false);
														PreferenceUtils.setPrefBoolean(SettingsActivity.this, "isSavePsd", false);
														startActivity(new Intent(SettingsActivity.this,LoginActivity.class));
														finish();
													}
												});
								}
							}, new DialogInterface.OnClickListener() {
								// The cancel button has no action of its own.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		}
	}
}
