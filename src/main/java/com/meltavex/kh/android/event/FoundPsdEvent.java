/*
 * Drives password recovery by text message. getCode asks the server to send a code and, on
 * success, starts a 60-second countdown that disables the activity's code button. vaCode sends the
 * phone, the code and the new password together and, on success, returns the user to a fresh login
 * screen. Both calls share the user endpoint and differ only in mod and fields. The countdown
 * object is stored on the activity.
 */
package com.meltavex.kh.android.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.FoundPsdActivity;
import com.meltavex.kh.android.activitys.LoginActivity;

import net.duohuo.dhroid.activity.ActivityTack;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 找回密码接口
 * 
 */
public class FoundPsdEvent extends BaseEvent {
	public final static String TAG = "RegisterEvent";
	FoundPsdActivity activity;

	public FoundPsdEvent(FoundPsdActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**  会员短信找回密码验证码验证
	 * @param phone
	 * @param va
	 * @param psd
	 */
	public void vaCode(final String phone, final String va,final String psd) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "csc");
		params.putString("pho", phone);//手机号
		params.putString("sc", va);//验证码
		params.putString("upsw", psd);//新密码
		setProgressMsg("正在验证");
		setUrl("http://www.home-decor.example/app/home/user/index/");
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// An existing LoginActivity found on the tack is finished before a new one is
					// started, so the user does not come back to the older login screen.
					Activity loginAct = ActivityTack.getInstanse()
							.getActivityByClass(LoginActivity.class);
					if (loginAct != null) {
						loginAct.finish();
					}
					Toast.makeText(activity, "密码重置成功，请重新登录",
							Toast.LENGTH_SHORT).show();
					activity.startActivity(new Intent(activity,
							LoginActivity.class));
					// The recovery screen is closed so that back navigation from login does not
					// return to it.
					activity.finish();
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
	 * 会员短信找回密码验证码获取
	 */
	public void getCode(final String phone) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "sf");
		params.putString("pho", phone);//手机号
		setProgressMsg("获取验证码");
		setUrl("http://www.home-decor.example/app/home/user/index/");
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// A total of 60000 ms with 1000 ms ticks gives roughly sixty label updates.
					// Each successful request builds a new timer and overwrites the one stored on
					// the activity.
					activity.onCounter = new onCounter(60000,1000);
					activity.onCounter.start();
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
	 * The countdown is bound to the enclosing event's activity. The button is disabled as soon as
	 * the timer is constructed, even before start, and is made clickable again only in onFinish.
	 */
	public class onCounter extends CountDownTimer{

		public onCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			activity.bt_validation.setClickable(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: 45999 ms left shows 45, and the last ticks show 0 before
			// onFinish restores the label.
			activity.bt_validation.setText(millisUntilFinished / 1000
					+ "秒后重新获取");
		}

		@Override
		public void onFinish() {
			activity.bt_validation.setText("获取验证码");
			activity.bt_validation.setClickable(true);
		}
	}
}
