/*
 * Books a decoration visit with the person whose phone is fpho, sending the house layout, city and
 * village together with the user's own phone. On success it passes fpho and a composed booking
 * message to CommonUtils.handleSendTextMessage. It may also copy the room counts into the cached
 * info entry, then replaces this screen with ReserveActivity.
 */
package com.meltavex.kh.android.event;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.ReserveActivity;
import com.meltavex.kh.android.activitys.ReserveHoActivity;
import com.meltavex.kh.android.utils.CommonUtils;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class ReserveHoEvent extends BaseEvent {
	ReserveHoActivity activity;

	public ReserveHoEvent(ReserveHoActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * No argument is checked here; empty strings and zero counts are sent as given.
	 */
	public void reserve(final String fpho,final String city,final int room,final int parlour,final int kitchen,final int bathroom,final int balcony,final String area,final String village){
		Bundle params = new Bundle();
		setParams(params);
		params.putString("ha", area);// 面积
		params.putInt("bn", room);// 卧室数
		params.putInt("sitn", parlour);// 客厅数
		params.putInt("kn", kitchen);// 厨房数
		params.putInt("bathn", bathroom);// 卫生间
		params.putInt("baln", balcony);// 阳台
		params.putString("ad", village);// 小区
		params.putString("addr", city);// 城市
		params.putString("fpho", fpho);
		// The user's number goes under the key phone here, where the other requests use pho.
		params.putString("phone", PreferenceUtils.getPrefString(activity,"accountNo", ""));
		params.putString("mod", "ma");
		setProgressMsg("正在预约");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// The message lists the counts in the order room, parlour, bathroom, kitchen,
					// balcony, so 3, 2, 1, 1, 2 gives 3室2厅1卫1厨2阳.
					CommonUtils.handleSendTextMessage(
							fpho,"【预约信息】我是"
									+ activity.getBaseApplication().getInfoEntry().getTrue_name()
									+ "，需要装修一套" + room + "室" + parlour + "厅"
									+ bathroom + "卫" + kitchen + "厨" + balcony
									+ "阳的房子,请尽快回复");
					// The entered counts are cached only when isHouse() is false. Area and city
					// are sent but never cached here.
					if(!activity.isHouse()){
						activity.getBaseApplication().getInfoEntry().setBalcony_num(balcony);
						activity.getBaseApplication().getInfoEntry().setBathroom_num(bathroom);
						activity.getBaseApplication().getInfoEntry().setBedroom_num(room);
						activity.getBaseApplication().getInfoEntry().setSittingroom_num(parlour);
						activity.getBaseApplication().getInfoEntry().setKitchen_num(kitchen);
					}
					activity.startActivity(new Intent(activity,ReserveActivity.class));
					activity.finish();
					Toast.makeText(activity, "预约成功", Toast.LENGTH_SHORT)
							.show();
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
