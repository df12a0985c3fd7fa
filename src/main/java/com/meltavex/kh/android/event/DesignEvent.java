/*
 * Books a designer appointment with a GET, sending the entered phone as upho and the application's
 * current city code, with a progress dialog. pho is not set here, so BaseEvent fills it from the
 * stored account number. The result is only shown as a toast.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.DesignActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class DesignEvent extends BaseEvent {

	DesignActivity activity;

	public DesignEvent(DesignActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 设计师预约
	 * 
	 * @param uPhone
	 */
	public void submitOrder(String uPhone) {

		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "umad");
		params.putString("upho", uPhone);
		// Reads cityCode from the application's current city when the request is built.
		params.putString("cc", activity.getBaseApplication().getCity().cityCode);
		setUrl("http://www.app-server.example/app/home/user/index/");
		setProgressMsg("正在预约");
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					Toast.makeText(activity, "预约成功,等待客服联系您", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}

}
