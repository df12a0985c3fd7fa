/*
 * Creates an order with a GET to the order endpoint. It sends the contact name, phone and id card
 * along with the house details read from activity.myInfo, and shows a progress dialog. On success
 * it opens OrderActivity with the first returned order_id and mode 0, and this activity stays
 * open. On a failed response it shows the server message.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.ForceCreateActivity;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.entry.LoginUserEntry;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

import org.json.JSONArray;

public class ForceCreateEvent extends BaseEvent {

	ForceCreateActivity activity;

	public ForceCreateEvent(ForceCreateActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 创建订单
	 * 
	 * @param name
	 * @param phoneNum
	 * @param id_card
	 */
	public void createOrder(String name, String phoneNum, String id_card) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "ao");
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		params.putString("fpho", phoneNum);
		params.putString("ftn", name);
		params.putString("fic", id_card);
		params.putString("cc", LoginUserEntry.getUserEntry(activity).getAddr());
		// activity.myInfo must be set before the call, since every house field from here on is
		// read from it.
		params.putString("addr", activity.myInfo.getAddr());
		params.putString("ad", activity.myInfo.getAddr_detail());
		params.putString("ha", activity.myInfo.getHouse_area());
		// Room counts are ints and go into the request as Integer values.
		params.putInt("bn", activity.myInfo.getBedroom_num());
		params.putInt("sitn", activity.myInfo.getSittingroom_num());
		params.putInt("kn", activity.myInfo.getKitchen_num());
		params.putInt("bathn", activity.myInfo.getBathroom_num());
		params.putInt("baln", activity.myInfo.getBalcony_num());
		setUrl("http://www.app-server.example/app/home/order/index/");
		setProgressMsg("正在创建订单");
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					JSONArray dataJson = response.jSONArrayFromData();
					// A missing or empty data array opens nothing and shows no toast.
					if (dataJson != null && dataJson.length() > 0) {
						// optString gives "" when the first object has no order_id.
						OrderActivity.startIn(activity, dataJson.optJSONObject(0).optString("order_id"), 0);
					}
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
