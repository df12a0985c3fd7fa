/*
 * Loads decoration knowledge articles. getList pages the article list for whichever tab the
 * activity has selected. getDetail fetches one article and opens its title and content in
 * BrowseActivity. Both send the stored phone number so the server can tell whether the article is
 * a favourite. getList reads activity.intCurrentPosition when building the request and again
 * inside the callback, so the reply fills the tab that is selected when it arrives.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.KownledgeActivity;
import com.meltavex.kh.android.entry.KownledgeEntry;

import java.util.List;

import net.duohuo.dhroid.activity.BrowseActivity;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.util.PreferenceUtils;

/**
 * 装修知识
 * 
 */
public class KownledgeEvent extends BaseEvent {
	KownledgeActivity activity;

	public KownledgeEvent(KownledgeActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 装修知识列表
	 */
	public void getList(boolean isRefresh) {
		int page = 1;
		if (!isRefresh) {// 上拉加载更多时
			// Load-more is refused when the current tab's row count is not a multiple of limit.
			// With limit 10, 25 rows means the last page was short and loading stops. 30 rows
			// allows page 30 / 10 + 1 = 4, and 0 rows requests page 1.
			if (activity.tyAdapter.getTyAdapterList()
					.get(activity.intCurrentPosition).getData().size()
					% limit != 0) {
				Toast.makeText(activity, "没有更多的数据", Toast.LENGTH_SHORT)
						.show();
				activity.ptfl.onRefreshComplete();
				return;
			}
			page = activity.tyAdapter.getTyAdapterList()
					.get(activity.intCurrentPosition).getData().size()
					/ limit + 1;
		}
		Bundle params = new Bundle();
		setParams(params);
		params.putInt("page", page);
		params.putInt("limit", limit);
		params.putString("mod", "dkl");
		// Tab positions start at 0 but the server type starts at 1, so tab 0 sends type 1.
		params.putInt("type", activity.intCurrentPosition +1);
		String phone = PreferenceUtils.getPrefString(activity,
				"accountNo", "");
		params.putString("pho", phone);//会员手机号码  用于判断是否有收藏
		setUrl("http://www.home-decor.example/app/home/DecorationKnowledge/index/");
		setProgressMsg(null);
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<KownledgeEntry> list = response
							.listFromData(KownledgeEntry.class);
					// The tab's rows are cleared only after a successful refresh, so the old rows
					// survive a failed one.
					if (isRefresh) {
						activity.tyAdapter.getTyAdapterList()
								.get(activity.intCurrentPosition).getData()
								.clear();
					}
					activity.tyAdapter
							.getTyAdapterList()
							.get(activity.intCurrentPosition).setData(list);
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

	/** 装修知识详情
	 * 
	 */
	public void getDetail(String dkid) {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("dkid", dkid);
		params.putString("mod", "dkdl");
		String phone = PreferenceUtils.getPrefString(activity,
				"accountNo", "");
		params.putString("pho", phone);//会员手机号码  用于判断是否有收藏
		setUrl("http://www.home-decor.example/app/home/DecorationKnowledge/index/");
		setProgressMsg(null);
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<KownledgeEntry> list = response
							.listFromData(KownledgeEntry.class);
					// Only the first entry is opened. An empty result shows a notice instead of
					// opening the browser screen.
					if(ListUtils.getSize(list)>0){
						//知识详情
						BrowseActivity.toBrowseActivity(activity, 1,
								list.get(0).getTitle(), list.get(0)
										.getContent());
					}else{
						Toast.makeText(activity, "该装修知识不可现",
								Toast.LENGTH_SHORT).show();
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
