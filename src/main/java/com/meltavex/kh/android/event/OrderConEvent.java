/*
 * Confirms acceptance of one order step for the order shown on OrderConActivity and closes that
 * screen once the server agrees.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.OrderConActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class OrderConEvent extends BaseEvent {
	
	OrderConActivity activity;
	public OrderConEvent(OrderConActivity activity) {
		super(activity);
		this.activity = activity;
	}
	public void submit(){
		Bundle params = new Bundle();
		setParams(params);
		
		params.putString("mod", "ucp");
		params.putString("pho", activity.orderConEntry.getCustomer_info().getPhone());
		params.putString("oid", activity.orderConEntry.getOrder_info().getOrder_id());
		// activity.steps is sent as ostep, so it must be set before submit is called. The customer
		// phone and order id are read from orderConEntry, which must already be loaded.
		params.putInt("ostep", activity.steps);
		setUrl("http://www.decor-app.example/api/home/user/index/");
		setProgressMsg("正在验收");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// Result code 0 is set before finish so the calling screen receives it.
					activity.setResult(0);
					activity.finish();
					Toast.makeText(activity, "验收成功", Toast.LENGTH_SHORT).show();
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
}
