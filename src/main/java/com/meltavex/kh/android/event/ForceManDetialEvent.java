/*
 * Drives a worker detail screen with three requests, all sent through BaseEvent. getList POSTs for
 * the work history and replaces the adapter's data. getPhotoList POSTs for the album and builds a
 * new grid adapter from the picture URLs. createOrder GETs to the order endpoint, opens
 * OrderActivity and finishes. Each method builds a new Bundle and resets the URL and progress
 * message, because the BaseEvent fields are shared between calls. getList and getPhotoList put the
 * given pho, so BaseEvent keeps it instead of the stored account number.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.ForceManDetaiActivity;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.adapter.PicAdapter;
import com.meltavex.kh.android.entry.OrderInfoEntry;
import com.meltavex.kh.android.entry.PhotoEntry;

import java.util.List;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.util.PreferenceUtils;

import org.json.JSONArray;

public class ForceManDetialEvent extends BaseEvent {

	ForceManDetaiActivity activity;

	public ForceManDetialEvent(ForceManDetaiActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 获取施工历史列表
	 * 
	 * @param pho
	 */
	public void getList(String pho) {
		Bundle params = new Bundle();
		setParams(params);
		// Asks for one page of up to 200 items instead of paging with the limit field.
		params.putInt("page", 1);
		params.putInt("limit", 200);
		params.putString("mod", "fpl");
		params.putString("pho", pho);
		setUrl("http://www.app-server.example/app/home/user/index/");
		setProgressMsg("获取施工历史");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<OrderInfoEntry> stageList = response.listFromData(OrderInfoEntry.class);
					// The adapter data is cleared before setData, so each call starts from an
					// empty list.
					activity.adapter.getData().clear();
					activity.adapter.setData(stageList);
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

	public void getPhotoList(String pho) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "fphotol");
		params.putString("pho", pho);
		params.putString("purl", "photo");
		params.putInt("page", 1);
		params.putInt("limit", 200);
		setUrl("http://www.app-server.example/app/home/user/index/");
		setProgressMsg("获取相册");
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<PhotoEntry> picList = response.listFromData(PhotoEntry.class);
					// The array is sized with ListUtils.getSize; an empty result gives a
					// zero-length array and an empty grid.
					String [] picArray = new String[ListUtils.getSize(picList)];
					for(int i=0;i<ListUtils.getSize(picList);i++){
						picArray[i] = picList.get(i).getPic_url();
					}
					// A new PicAdapter is built on each call and stored on the activity before it
					// is set on gv_list.
					activity.picAdapter = new PicAdapter(activity, picArray);
					activity.gv_list.setAdapter(activity.picAdapter);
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
	
	/**
	 * 创建订单
	 * 
	 * @param phoneNum
	 */
	public void createOrder(String phoneNum) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "ao");
		// pho here is the stored account number, while fpho carries the phone passed in.
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		params.putString("fpho", phoneNum);
		setUrl("http://www.app-server.example/app/home/order/index/");
		setProgressMsg("正在创建订单");
		onEventOccured(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					JSONArray dataJson = response.jSONArrayFromData();
					if (dataJson != null && dataJson.length() > 0) {
						OrderActivity.startIn(activity, dataJson.optJSONObject(0).optString("order_id"), 0);
						// The activity finishes only after OrderActivity is started; with no
						// order_id returned it stays open.
						activity.finish();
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
