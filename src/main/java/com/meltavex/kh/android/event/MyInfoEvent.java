/*
 * Sends the user's whole profile after one personal detail is edited on MyInfoActivity, the mirror
 * of MyHouseEvent. Name, sex and head photo come from the arguments, while the house fields are
 * read back from the application's cached info entry. On success the edited value is written into
 * that cache and the screen is refreshed; on failure the server's message is shown.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.MyInfoActivity;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class MyInfoEvent extends BaseEvent {
	MyInfoActivity activity;
	public MyInfoEvent(MyInfoActivity activity) {
		super(activity);
		this.activity = activity;
	}
	/**
	 * type chooses the one cached field written on success: 1 the name, 2 the sex, 3 the head
	 * photo. Other values write no field but still refresh and show the toast. name, sex and hd
	 * are all sent, so the unchanged ones must hold their current values.
	 */
	public void  perfectInfo(final int type,final String name,final int sex,final String hd){
		Bundle params = new Bundle();
		setParams(params);
		
		
		
		params.putString("hp", hd);//  头像
		params.putString("tn", name);//  姓名
		params.putString("ha", activity.getBaseApplication().getInfoEntry().getHouse_area());// 面积
		params.putInt("bn", activity.getBaseApplication().getInfoEntry().getBedroom_num());// 卧室数
		params.putInt("sitn", activity.getBaseApplication().getInfoEntry().getSittingroom_num());// 客厅数
		params.putInt("kn", activity.getBaseApplication().getInfoEntry().getKitchen_num());// 厨房数
		params.putInt("bathn", activity.getBaseApplication().getInfoEntry().getBathroom_num());// 卫生间
		params.putInt("baln", activity.getBaseApplication().getInfoEntry().getBalcony_num());// 阳台
		params.putString("ad", activity.getBaseApplication().getInfoEntry().getAddr_detail());// 小区
		params.putString("addr", activity.getBaseApplication().getInfoEntry().getAddr());// 城市
		params.putInt("sex", sex);//  性别
		params.putString("mod", "cui");
		setProgressMsg("正在修改");
		setUrl("http://www.decor-app.example/api/home/user/index/");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					switch(type){
					case 1:
						activity.getBaseApplication().getInfoEntry().setTrue_name(name);
						break;
					case 2:
						activity.getBaseApplication().getInfoEntry().setSex(sex);
						break;
					case 3:
						activity.getBaseApplication().getInfoEntry().setHead_photo(hd);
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
