/*
 * Supports ReserveActivity's pull-to-refresh list and its booking action. getList pages through
 * the user's list: it replaces the adapter data on refresh and asks for the next page otherwise.
 * createOrder creates an order with a chosen person's phone and then moves to OrderActivity. count
 * and limit are inherited, and activity.ptfl is told the refresh is complete on every outcome.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.activitys.ReserveActivity;
import com.meltavex.kh.android.entry.ForceManEntry;

import java.util.List;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

import org.json.JSONArray;

public class ReserveEvent extends BaseEvent {
	ReserveActivity activity;

	public ReserveEvent(ReserveActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public void getList(final boolean isRefresh) {
		int page = 1;
		if (!isRefresh) {
			// Once the adapter holds count items or more, no request is sent, but ptfl is still
			// completed before returning.
			if (activity.adapter.getData().size() >= count) {
				Toast.makeText(activity, "没有更多的数据", Toast.LENGTH_SHORT)
						.show();
				activity.ptfl.onRefreshComplete();
				return;
			}
			// The next page is worked out from the items already loaded: with limit 10 and 25
			// items, page is 25 / 10 + 1 = 3.
			page = activity.adapter.getData().size() / limit + 1;
		}
		Bundle params = new Bundle();
		setParams(params);
		params.putInt("page", page);
		params.putInt("limit", limit);
		params.putString("mod", "mal");
		params.putString("pho", PreferenceUtils.getPrefString(activity,
				"accountNo", ""));
		setUrl("http://www.decor-app.example/api/home/user/index/");
		setProgressMsg(null);
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<ForceManEntry> list = response
							.listFromData(ForceManEntry.class);
					if (isRefresh) {
						// A refresh empties the current data first, so setData starts from the
						// page 1 results.
						activity.adapter.getData().clear();
					}
					activity.adapter.setData(list);
				} else {
					Toast.makeText(activity, response.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
				activity.ptfl.onRefreshComplete();
			}

			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
						.show();
				activity.ptfl.onRefreshComplete();
			}
		});
	}

	public void createOrder(final String phoneNum) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "ao");
		params.putString("pho", PreferenceUtils.getPrefString(activity,
				"accountNo", ""));// 客户手机号
		params.putString("fpho", phoneNum);// 装饰媒人手机号

		setUrl("http://www.decor-app.example/api/home/order/index/");
		setProgressMsg("正在创建订单");
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					JSONArray dataJson = response.jSONArrayFromData();
					if (dataJson != null && dataJson.length() > 0) {
						// The first element's order_id opens OrderActivity at step 0 and this
						// screen closes. An empty or missing array leaves the screen open with no
						// message.
						OrderActivity.startIn(activity, dataJson
								.optJSONObject(0).optString("order_id"), 0);
						activity.finish();
					}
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
