/*
 * Logs a member in against the user endpoint. On success it saves the phone, the password, a
 * save-password flag and the raw reply in preferences, then calls LoginActivity.login. It also
 * turns ECDevice connection-state changes into short notices.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.LoginActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

/**
 * 登录接口
 * 
 */
public class LoginEvent extends BaseEvent {
	public final static String TAG = "LoginEvent";
	LoginActivity activity;

	public LoginEvent(LoginActivity activity) {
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
		// pt is sent as 1 here, while MainEvent's login sends no pt field.
		params.putInt("pt", 1);

		setUrl("http://www.home-decor.example/app/home/user/index/");
		setProgressMsg("正在登录");
		onEventOccured(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// Preferences are written before activity.login runs, so anything that call
					// triggers can already read accountNo and loginEntry.
					PreferenceUtils.setPrefBoolean(activity,
							"isSavePsd", true);
					PreferenceUtils.setPrefString(activity,
							"accountNo", phone);
					PreferenceUtils.setPrefString(activity,
							"password", psd);
					PreferenceUtils.setPrefString(activity,
							"loginEntry", response.result);
					activity.login(phone);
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

	/**
	 * Only CONNECT_FAILED produces a notice. Error code 175004 gets its own message and any other
	 * code gets a generic one. CONNECT_SUCCESS and all other states do nothing.
	 */
	public void onConnectState(ECDevice.ECConnectState state, ECError error) {
		if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
			if (error.errorCode == 175004) {
				ToastUtil.showMessage("异地登录");
			} else {
				ToastUtil.showMessage("链接失败");
			}
			return;
		} else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
		}

	}
}
