/*
 * Loads the comments for activity.fpho into the activity's adapter, one page at a time, with a
 * POST and no progress dialog. A refresh asks for page 1 and clears the adapter data when the
 * reply arrives. Loading more computes the next page from the number of items already held.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.CommentActivity;
import com.meltavex.kh.android.entry.CommentEntry;

import java.util.List;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.PreferenceUtils;

public class CommentEvent extends BaseEvent {

	CommentActivity activity;

	public CommentEvent(CommentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param isRefresh
	 */
	public void getList(final boolean isRefresh) {
		int page = 1;

		if (!isRefresh) {
			// Load-more stops once the adapter already holds count (20) or more items, and it
			// still ends the pull indicator.
			if (activity.adapter.getData().size() >= this.count) {
				Toast.makeText(this.activity, "没有更多的数据", Toast.LENGTH_SHORT).show();
				activity.ptfl.onRefreshComplete();
				return;
			}

			// With limit 20, 15 items gives 15/20 + 1 = 1, and 0 items also gives page 1.
			page = activity.adapter.getData().size() / this.limit + 1;
		}

		Bundle params = new Bundle();
		setParams(params);
		params.putInt("page", page);
		params.putInt("limit", this.limit);
		params.putString("mod", "cfl");
		params.putString("fpho", activity.fpho);
		params.putString("pho", PreferenceUtils.getPrefString(activity, "accountNo", ""));
		setUrl("http://www.app-server.example/app/home/user/index/");
		setProgressMsg(null);
		onEventOccuredP(new NetTask(activity) {
			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<CommentEntry> orderList = response.listFromData(CommentEntry.class);
					if (isRefresh) {
						activity.adapter.getData().clear();
					}
					activity.adapter.setData(orderList);
				} else {
					Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
				}
				// Runs on success and on failure, and onErray does the same, so the pull indicator
				// always stops.
				activity.ptfl.onRefreshComplete();
			}
			
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
				activity.ptfl.onRefreshComplete();
			}
		});
	}

}
