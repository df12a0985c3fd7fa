/*
 * Completes registration by sending the new user's name, city, village and head photo, with the
 * house fields set to zero and sex fixed at 1. On success it finishes any RegisterActivity and
 * LoginActivity still tracked by ActivityTack, starts a new LoginActivity and finishes itself. As
 * a result, pressing back does not lead into the sign-up screens.
 */
package com.meltavex.kh.android.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.LoginActivity;
import com.meltavex.kh.android.activitys.RegisterActivity;
import com.meltavex.kh.android.activitys.RegisterFinshActivity;

import net.duohuo.dhroid.activity.ActivityTack;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class RegisterFinishEvent extends BaseEvent {
	
	public static final String TAG = "RegisterFinishEvent";
	RegisterFinshActivity activity;

	public RegisterFinishEvent(RegisterFinshActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public void perfectInfo(final String name,final String addr,final String ad,final String hd) {
		Bundle params = new Bundle();
		setParams(params);

		params.putString("hp", hd);// 头像
		params.putString("tn", name);// 姓名
		// Area is sent as the string "0" while the counts are ints, the same types MyHouseEvent
		// uses for these keys.
		params.putString("ha", "0");// 面积
		params.putInt("bn", 0);// 卧室数
		params.putInt("sitn", 0);// 客厅数
		params.putInt("kn", 0);// 厨房数
		params.putInt("bathn", 0);// 卫生间
		params.putInt("baln", 0);// 阳台
		params.putString("ad", ad);// 小区
		params.putString("addr", addr);// 城市
		params.putInt("sex", 1);// 性别
		params.putString("mod", "cui");
		setProgressMsg("正在注册");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					Toast.makeText(activity,"注册成功",Toast.LENGTH_SHORT).show();
					Activity registerAct=ActivityTack.getInstanse()
							.getActivityByClass(RegisterActivity.class);
					if (registerAct != null) {
						registerAct.finish();
					}
					// Closing the earlier LoginActivity before starting a new one leaves a single
					// login screen on the task.
					Activity loginAct=ActivityTack.getInstanse()
							.getActivityByClass(LoginActivity.class);
					if (loginAct != null) {
						loginAct.finish();
					}
					activity.startActivity(new Intent(activity,LoginActivity.class));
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

}
