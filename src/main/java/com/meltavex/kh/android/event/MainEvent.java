/*
 * Repeats the member login from the main screen, using the same endpoint and saved preferences as
 * the login screen but without the pt field. On success it passes the phone to MainActivity.login
 * and then calls getInfo with the activity. Failures only show the server's message.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.MainActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class MainEvent extends BaseEvent {

	MainActivity activity;

	public MainEvent(MainActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 会员登录
	 * 
	 * @param phone
	 * @param psd
	 */
	public void login(final String phone, final String psd) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "login");
		params.putString("pho", phone);
		params.putString("upsw", psd);

		setUrl("http://www.home-decor.example/app/home/user/index/");
		setProgressMsg("正在登录");
		onEventOccured(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					PreferenceUtils.setPrefBoolean(activity,
							"isSavePsd", true);
					PreferenceUtils.setPrefString(activity,
							"accountNo", phone);
					PreferenceUtils.setPrefString(activity,
							"password", psd);
					PreferenceUtils.setPrefString(activity,
							"loginEntry", response.result);
					activity.login(phone);
					// getInfo is called last, after the new account values are stored and
					// activity.login has run.
					getInfo(activity);
				} else {
					Toast.makeText(activity, response.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
