/*
 * Runs sign-up on RegisterActivity: getCode asks the server to send a verification code, and
 * register submits the phone, code and password. A successful code request starts an onCounter
 * that locks the activity's bt_validation button for sixty seconds and shows the seconds left. A
 * successful registration stores the credentials in preferences, closes any LoginActivity still
 * tracked, and opens RegisterFinshActivity, whose event completes the profile.
 */
package com.meltavex.kh.android.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.LoginActivity;
import com.meltavex.kh.android.activitys.RegisterActivity;
import com.meltavex.kh.android.activitys.RegisterFinshActivity;

import net.duohuo.dhroid.activity.ActivityTack;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class RegisterEvent extends BaseEvent {
	public static final String TAG = "RegisterEvent";
	
	RegisterActivity activity;
	public RegisterEvent(RegisterActivity activity) {
		super(activity);
		this.activity = activity;
	}
	public void register(final String phone,final String va,final String psd){
		Bundle params = new Bundle();
		setParams(params);

		params.putString("mod", "reg");
		params.putString("pho", phone);// 手机号
		params.putString("sc", va);// 验证码
		params.putString("upsw", psd);// 密码
		params.putInt("pt", 1);// 平台
		setProgressMsg("正在注册");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					Activity loginActivity=ActivityTack.getInstanse()
							.getActivityByClass(LoginActivity.class);
					if (loginActivity != null) {
						loginActivity.finish();
					}
					// Saving accountNo here lets later requests, such as orders and suggestions,
					// identify the user by phone.
					PreferenceUtils.setPrefBoolean(activity, "isSavePsd", true);
					PreferenceUtils.setPrefString(activity, "accountNo", phone);
					PreferenceUtils.setPrefString(activity, "password", psd);
					activity.startActivity(new Intent(activity,RegisterFinshActivity.class));
				} else {
					Toast.makeText(activity, response.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
			
			
			
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void  getCode(String phone){
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "sg");
		params.putString("pho", phone);//  手机号
		setProgressMsg("获取验证码");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// 60000 ms with a 1000 ms interval gives about sixty ticks, and the button
					// stays disabled until onFinish.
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
				Toast.makeText(activity, response.getMsg(),
						Toast.LENGTH_SHORT).show();
			}


		});
	}
	
	
	// 验证码按钮倒计时，结束前按钮不可点击
	public class onCounter extends CountDownTimer{

		/**
		 * The button is disabled here in the constructor, so clicks stop as soon as the timer is
		 * built, before start is called.
		 */
		public onCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			activity.bt_validation.setClickable(false);
		}

		@Override
		public void onFinish() {
			// Restoring the label and clickability lets the user ask for a new code.
			activity.bt_validation.setText("获取验证码");
			activity.bt_validation.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59400 ms left is shown as 59.
			activity.bt_validation.setText(millisUntilFinished / 1000
					+ "秒后重新获取");
		}

	}
	
	

}
