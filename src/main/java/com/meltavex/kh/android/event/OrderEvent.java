/*
 * Loads one order's details for a given step and passes the first returned entry to
 * OrderActivity.update.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.entry.OrderEntry;

import java.util.List;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.util.PreferenceUtils;

public class OrderEvent extends BaseEvent {
	OrderActivity activity;
	public OrderEvent(OrderActivity activity) {
		super(activity);
		this.activity = activity;
	}
	public void getOrder(final String orderId,final int steps){
		Bundle params = new Bundle();
		setParams(params);

		params.putString("mod", "oibs");
		params.putString("oid", orderId);
		params.putInt("step", steps);
		// The customer phone is the accountNo kept in preferences, which RegisterEvent writes. An
		// empty string is sent if none was saved.
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		setUrl("http://www.decor-app.example/api/home/order/index/");
		setProgressMsg("正在加在订单");
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<OrderEntry> list=response.listFromData(OrderEntry.class);
					// Only the first entry is used, and an empty list leaves the screen as it was
					// with no message. steps is passed back so the screen knows which step the
					// data belongs to.
					if(ListUtils.getSize(list)>0){
						activity.update(list.get(0), steps);
					}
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
