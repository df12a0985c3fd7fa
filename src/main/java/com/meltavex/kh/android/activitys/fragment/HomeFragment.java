/*
 * Home tab: an auto-scrolling banner with a dot indicator above four tiles. Two tiles open
 * OrderActivity and ForceManActivity directly, and two call into HomeEvent. Views are looked up in
 * onActivityCreated, after onCreateView has returned the inflated layout, and HomeEvent is created
 * there and asked for the banner content. Auto-scroll starts on creation and resume and stops on
 * pause. toOrder is the public method that turns an order result into the next screen.
 */
package com.meltavex.kh.android.activitys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.ForSelectActivity;
import com.meltavex.kh.android.activitys.ForceManActivity;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.adapter.ImagePagerAdapter;
import com.meltavex.kh.android.event.HomeEvent;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.OnLoginListener;
import net.duohuo.dhroid.activity.BaseFragment;
import net.duohuo.dhroid.view.AutoScrollViewPager;
import net.duohuo.dhroid.view.CirclePageIndicator;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

	FrameLayout fl_forceman_design,fl_forceman_tiyan,fl_forceman_seek,fl_forceman_manager;
	AutoScrollViewPager viewPager;
	CirclePageIndicator vgcpi;
	private List<Integer> imageIdList;
	public ImagePagerAdapter pagerAdapter;
	HomeEvent event;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so MATCH_PARENT params are set explicitly to fill the
		// container.
		View v = inflater.inflate(R.layout.fragment_home, null);
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageIdList = new ArrayList<Integer>();
		fl_forceman_design=(FrameLayout) getView().findViewById(R.id.fl_forceman_design);
		fl_forceman_tiyan=(FrameLayout) getView().findViewById(R.id.fl_forceman_tiyan);
		fl_forceman_seek=(FrameLayout) getView().findViewById(R.id.fl_forceman_seek);
		fl_forceman_manager=(FrameLayout) getView().findViewById(R.id.fl_forceman_manager);
		fl_forceman_design.setOnClickListener(this);
		fl_forceman_manager.setOnClickListener(this);
		fl_forceman_tiyan.setOnClickListener(this);
		fl_forceman_seek.setOnClickListener(this);
		
		viewPager = (AutoScrollViewPager) getView().findViewById(R.id.view_pager);
		vgcpi = (CirclePageIndicator) getView().findViewById(R.id.home_cpi);
		// Infinite looping lets the banner wrap from the last image back to the first.
		pagerAdapter = new ImagePagerAdapter(getActivity()).setInfiniteLoop(true);
		viewPager.setAdapter(pagerAdapter);
		//Bind the circle indicator to the pager
		vgcpi.setViewPager(viewPager);
		// The listener callbacks are empty; paging is driven by the pager and indicator
		// themselves.
		vgcpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Auto-scroll starts at item 0 with an interval of 2000, before event.getAD() is
		// requested, so the banner cycles whatever the adapter holds at that moment.
		viewPager.setInterval(2000);
		viewPager.startAutoScroll();
		viewPager.setCurrentItem(0);
		event=new HomeEvent(this);
		event.getAD();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the banner from scrolling while the fragment is not in front. onResume restarts
		// it; the pager is already set then because onActivityCreated runs first.
		viewPager.stopAutoScroll();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		viewPager.startAutoScroll();
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.fl_forceman_manager:
			// Order management needs a logged-in user; when the check reports not logged in,
			// nothing further happens here.
			isLogin(new OnLoginListener() {
				@Override
				public void onLoginState(boolean islogin) {
					if(islogin){
						event.getOrder();
					}
				}
			});
			break;
		case R.id.fl_forceman_tiyan:
			Intent orIntent=new Intent(getActivity(),OrderActivity.class);
			startActivity(orIntent);
			break;
		case R.id.fl_forceman_seek:					
			Intent sekIntent=new Intent(getActivity(),ForceManActivity.class);
			startActivity(sekIntent);
			break;
		case R.id.fl_forceman_design:
			event.checkISOpen();
			break;
		}
	}
	
	/**
	 * Opens OrderActivity at the given order id and step when an order exists; otherwise it opens
	 * ForSelectActivity.
	 */
	public void toOrder(boolean isHaveOrder,String orderId,int steps){
		if(isHaveOrder){
			OrderActivity.startIn(getActivity(), orderId,steps);
		}else{
			startActivity(new Intent(getActivity(), ForSelectActivity.class));
		}
	}
}
