/*
 * Sends the user's whole profile to the user endpoint after one house detail is edited on
 * MyHouseActivity, then copies the accepted change into the application's cached info entry. House
 * fields come from the arguments and the personal fields from activity.myInfo, so every request
 * carries the full record. The NetTask callbacks handle the response on the UI thread: they
 * refresh the screen on success and show the server's message otherwise.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.MyHouseActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class MyHouseEvent extends BaseEvent {
	MyHouseActivity activity;
	public MyHouseEvent(MyHouseActivity activity) {
		super(activity);
		this.activity = activity;
	}
	/**
	 * type chooses which cached fields are written after success: 1 the city, 2 the village, 3 the
	 * five room counts, 4 the area. Any other value writes nothing but still refreshes and shows
	 * the toast. Every field is sent whatever type is, so the fields not being edited must carry
	 * their current values.
	 */
	public void perfectInfo(final int type,final String city,final int room,final int parlour,final int kitchen,final int bathroom,final int balcony,final String area,final String village){
		Bundle params = new Bundle();
		setParams(params);

		params.putString("mod", "cui");
		params.putString("ha", area);// 面积
		params.putInt("bn", room);// 卧室数
		params.putInt("sitn", parlour);// 客厅数
		params.putInt("kn", kitchen);// 厨房数
		params.putInt("bathn", bathroom);// 卫生间
		params.putInt("baln", balcony);// 阳台
		params.putString("ad", village);// 小区
		params.putString("addr", city);// 城市
		params.putInt("sex", activity.myInfo.getSex());//  性别
		params.putString("hp", activity.myInfo.getHead_photo());//  头像
		params.putString("tn", activity.myInfo.getTrue_name());//  姓名
		params.putString("mod", "cui");
		setProgressMsg("正在修改");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					switch (type) {
					case 1:
						activity.getBaseApplication().getInfoEntry().setAddr(city);
						break;
					case 2:
						activity.getBaseApplication().getInfoEntry().setAddr_detail(village);
						break;
					case 3:
						activity.getBaseApplication().getInfoEntry().setBalcony_num(balcony);
						activity.getBaseApplication().getInfoEntry().setBathroom_num(bathroom);
						activity.getBaseApplication().getInfoEntry().setBedroom_num(room);
						activity.getBaseApplication().getInfoEntry().setSittingroom_num(parlour);
						activity.getBaseApplication().getInfoEntry().setKitchen_num(kitchen);
						break;
					case 4:
						activity.getBaseApplication().getInfoEntry().setHouse_area(area);
						break;
					}
					activity.update();
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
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
