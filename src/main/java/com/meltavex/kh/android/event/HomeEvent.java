/*
 * Backs the home fragment with three independent requests. The first checks whether the current
 * city is open, which picks the mode DesignActivity starts in. The second looks up the member's
 * current order by the stored phone number and passes it to the fragment. The third fetches the
 * banner images for the fragment's pager. Each callback acts only on success and otherwise shows
 * the server's message.
 */
package com.meltavex.kh.android.event;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.kh.android.activitys.DesignActivity;
import com.meltavex.kh.android.activitys.fragment.HomeFragment;
import com.meltavex.kh.android.entry.ADEntry;
import com.meltavex.kh.android.entry.CityDesignState;
import com.meltavex.kh.android.entry.OrderCurEntry;
import com.meltavex.kh.android.params.CityParams;

import java.util.List;

import net.duohuo.dhroid.BaseApplication;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.util.PreferenceUtils;

public class HomeEvent extends BaseEvent {

	HomeFragment fragment;

	public HomeEvent(HomeFragment fragment) {
		// The base is built from the fragment's host activity, so the event must be created while
		// the fragment has one.
		super(fragment.getActivity());
		this.fragment = fragment;
	}
	

	/**
	 * 判断城市是否开通
	 */
	public void checkISOpen() {
		// The city is read from the application at call time, so after a city switch the next
		// check uses the new code.
		CityParams cityParms = ((BaseApplication)fragment.getActivity().getApplication()).getCity();
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "col");
		params.putString("cc",
				cityParms.cityCode);
		setUrl("http://www.home-decor.example/app/home/user/index/");
		setProgressMsg("正在加载");
		onEventOccured(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					List<CityDesignState> list = response.listFromData(CityDesignState.class);
					// The city counts as open only when a first row exists and its isopen equals
					// 1. An empty list or any other value starts DesignActivity with 0.
					if(ListUtils.getSize(list)>0 && list.get(0).getIsopen()==1){
						DesignActivity.starIn(fragment.getActivity(), 1);
					}else{
						DesignActivity.starIn(fragment.getActivity(), 0);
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
	

	/**
	 * 查询当前订单
	 */
	public void getOrder() {
		
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "upoi");
		
		// The member is identified by the phone saved at login under accountNo. When nothing is
		// saved, an empty string is sent.
		String phone = PreferenceUtils.getPrefString(fragment.getActivity(), "accountNo", "");
		params.putString("pho", phone);
		
		setUrl("http://www.home-decor.example/app/home/user/index/");
		setProgressMsg("正在加载");
		onEventOccured(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) { 
					List<OrderCurEntry> list = response.listFromData(OrderCurEntry.class);
					// Only the first order returned is used. With no order, the fragment receives
					// false, a null id and step 0.
					if(ListUtils.getSize(list)>0){
						fragment.toOrder(true,list.get(0).getOrder_id(),list.get(0).getSteps());
					}else{
						fragment.toOrder(false,null,0);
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


	/**
	 *获取首页信息
	 */
	public void getAD() {
		Bundle params = new Bundle();
		setParams(params);
		params.putString("mod", "oi");
		params.putInt("oiid", 1);
		setUrl("http://www.home-decor.example/app/home/OtherInfo/index/");
		setProgressMsg(null);
		onEventOccured(new NetTask(activity) {

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.isSuccess()) {
					// The parsed list is passed to the pager adapter as returned, with no
					// filtering or length check.
					List<ADEntry> imageIdList = response.listFromData(ADEntry.class);
					fragment.pagerAdapter.setImageIdList(imageIdList);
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
