/*
 * Loads pages of a foreman list from the user endpoint and fills the activity's adapter, either
 * through a ranked or filtered query or through a distance query that sends the current city's
 * coordinates. Each call stores its sort and filter choices on the event, so later calls through
 * the two-argument dispatcher reuse them. The page to fetch is derived from how many rows the
 * adapter already holds. A refresh asks for page 1 and clears the list only once a successful
 * reply arrives. Every outcome ends the pull-to-refresh state on activity.ptfl.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.ForceManActivity;
import com.meltavex.kh.android.entry.ForceManEntry;

import java.util.List;

import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class ForceManEvent extends BaseEvent{

	ForceManActivity activity;
	/**
	 * The filter flags and sort from the last request are kept on the event and persist across
	 * calls, because the dispatcher reads the flags back instead of taking them as arguments.
	 */
	public boolean isRen = false;
	public boolean isBao = false;
	public boolean isXin = false;
	public int sort = 1;
	public ForceManEvent(ForceManActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	
	/**
	 * Sort 3 goes to the distance query, which ignores the filter flags. Every other sort reuses
	 * the stored isRen, isBao and isXin.
	 */
	public void getList(int sort,boolean isRefresh) {
		if (sort == 3) {// 由近及远
			getList(isRefresh, sort);
			return;
		}
		getList( isRefresh,sort, isRen, isBao, isXin);
	}
	/**
	 * 工长列表信息接口
	 * 
	 * sort 1、智能排序 2、附近排序 4、筛选（工长等级和基本信息选项不为空时）
	 * 
	 * isrz 是否是认证中介（1是，0表是）(筛选)
	 * 
	 * iszb 是否是平台保证保证工长(筛选)
	 * 
	 * isn 是否新人工长（1表示新人 和0表是所有）(筛选)
	 */
	public void getList(boolean isRefresh, int sort,boolean isRen,boolean isBao,boolean isXin) {
		// These are saved before any early return, so the stored choice matches the latest request
		// even when load-more is refused.
		this.sort = sort;
		this.isRen = isRen;
		this.isBao = isBao;
		this.isXin = isXin;
		int page = 1;
		if (!isRefresh) {// 上拉加载更多时
			// Load-more is refused once the loaded rows reach the inherited count. ptfl is still
			// told to finish so the pull gesture closes.
			if (activity.adapter.getData().size() >= count) {
				Toast.makeText(activity, "没有更多的数据", Toast.LENGTH_SHORT)
						.show();
				activity.ptfl.onRefreshComplete();
				return;
			}
			// The next page comes from the rows already held. With limit 10 and 20 rows loaded,
			// this gives 20 / 10 + 1 = 3. A short last page such as 25 rows also gives 3, so page
			// 3 is requested again.
			page = activity.adapter.getData().size() / limit + 1;
		}
		Bundle params = new Bundle();
		setParams(params);
		params.putInt("page", page);
		params.putInt("limit", limit);
		params.putString("mod", "fl");
		params.putString("cc",
				activity.getBaseApplication().getCity().cityCode);
		// Only one sort key is sent. A sort other than 1, 2 or 4 adds no sort or filter key at
		// all.
		if (sort == 1) {// 1、智能排序 
			params.putInt("iszh", 1);
		} else if (sort == 2) {// 附近排序
			params.putInt("ion", 1);
		}else if(sort == 4){//筛选（工长等级和基本信息选项不为空时）
			params.putInt("isrz", isRen ? 1 : 0);
			params.putInt("iszb", isBao ? 1 : 0);
			params.putInt("isn", isXin ? 1 : 0);
		}
		setUrl("http://www.home-decor.example/app/home/user/index/");
		setProgressMsg("获取工长");
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<ForceManEntry> list = response
							.listFromData(ForceManEntry.class);
					// Clearing happens here rather than before the request, so the old rows stay
					// visible until new data exists and remain if the request fails.
					if (isRefresh) {
						activity.adapter.getData().clear();
					}
					// update receives the sort captured when this request was built, not any later
					// value of the field.
					activity.update(sort);
					activity.adapter.setData(list);
				} else {
					Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
				activity.ptfl.onRefreshComplete();

			}

			@Override
			public void onErray(Response response) {
				// The error path mirrors the failure branch: it shows the message and still closes
				// the refresh.
				super.onErray(response);
				Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT)
						.show();
				activity.ptfl.onRefreshComplete();
			}
		});

	}

	/**
	 * 工长列表信息接口
	 * 
	 * mod flvamap 排序附近
	 */
	public void getList(boolean isRefresh, int sort) {
		// Only sort is stored here, so the filter flags keep whatever the last filtered request
		// set.
		this.sort = sort;
		int page = 1;
		if (!isRefresh) {// 上拉加载更多时
			if (activity.adapter.getData().size() >= count) {
				Toast.makeText(activity, "没有更多的数据", Toast.LENGTH_SHORT)
						.show();
				activity.ptfl.onRefreshComplete();
				return;
			}
			page = activity.adapter.getData().size() / limit + 1;
		}
		Bundle params = new Bundle();
		setParams(params);
		params.putInt("page", page);
		params.putInt("limit", limit);
		params.putString("mod", "flvamap");
		// Latitude and longitude are taken from the application's current city object.
		params.putDouble("lat", activity.getBaseApplication().getCity().lat);
		params.putDouble("long", activity.getBaseApplication().getCity().log);
		params.putString("cc",
				activity.getBaseApplication().getCity().cityCode);

		setUrl("http://www.home-decor.example/app/home/user/index/");
		setProgressMsg("获取工长");
		onEventOccuredP(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<ForceManEntry> list = response
							.listFromData(ForceManEntry.class);
					if (isRefresh) {
						activity.adapter.getData().clear();
					}
					activity.update(sort);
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
