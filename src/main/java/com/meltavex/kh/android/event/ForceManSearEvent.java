/*
 * Runs a keyword search against the foreman list endpoint and replaces the search activity's
 * adapter contents with the results. There is no paging. A successful reply clears the old rows
 * before setting the new ones, and every outcome closes ptfl's refresh state.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.ForceManSearActivity;
import com.meltavex.kh.android.entry.ForceManEntry;

import java.util.List;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

/**
 * 搜索接口
 *
 */
public class ForceManSearEvent extends BaseEvent {

	ForceManSearActivity activity;

	public ForceManSearEvent(ForceManSearActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public void getList(String key) {
		Bundle params = new Bundle();
		setParams(params);
		// The page is always 1 with the shared limit, so results beyond the first page are never
		// requested by this call.
		params.putInt("page", 1);
		params.putInt("limit", limit);
		params.putString("mod", "fl");
		params.putString("cc",
				activity.getBaseApplication().getCity().cityCode);
		params.putString("key", key);
		// 获取工长列表
		setUrl("http://www.home-decor.example/app/home/user/index/");
		// A null progress message is passed, whereas the list screen shows one.
		setProgressMsg(null);
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<ForceManEntry> list = response
							.listFromData(ForceManEntry.class);
					// Every successful search replaces the previous results rather than appending
					// to them.
					activity.adapter.getData().clear();
					activity.adapter.setData(list);
				} else {
					Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
							.show();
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

}
