/*
 * "Mine" tab showing the current user's avatar, phone number and name, with rows leading to the
 * profile, house, booking, knowledge and settings screens. It registers with the app's event bus
 * in onActivityCreated and unregisters in onDestroy, so the "update_mine_info" event refreshes the
 * header while the fragment exists. onResume also refreshes it. Both paths read the user from the
 * host activity's application, so the host must be a BaseActivity.
 */
package com.meltavex.kh.android.activitys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.KownledgeActivity;
import com.meltavex.kh.android.activitys.MyHouseActivity;
import com.meltavex.kh.android.activitys.MyInfoActivity;
import com.meltavex.kh.android.activitys.ReserveActivity;
import com.meltavex.kh.android.activitys.SettingsActivity;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.eventbus.EventInjectUtil;
import net.duohuo.dhroid.eventbus.ann.OnEvent;
import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.RoundImageView;

public class MineFragment extends BaseLoginFragment implements View.OnClickListener{

	TextView tv_name, tv_account;
	RoundImageView iv_icon;
	TextView tv_mine_house, tv_mine_order, tv_mine_like, tv_mine_settings, tv_mine_knowledge;
	UserInfoEntry userEntry;
	LinearLayout ll_info;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//注册
		EventInjectUtil.inject(this);
		
		tv_name = (TextView) getView().findViewById(R.id.tv_name);
		tv_account = (TextView) getView().findViewById(R.id.tv_account);
		iv_icon = (RoundImageView) getView().findViewById(R.id.iv_icon);
		
		ll_info = (LinearLayout) getView().findViewById(R.id.ll_info);
		ll_info.setOnClickListener(this);		
		
		tv_mine_settings = (TextView) getView().findViewById(R.id.tv_mine_settings);
		tv_mine_settings.setOnClickListener(this);

		tv_mine_house = (TextView) getView().findViewById(R.id.tv_mine_house);
		tv_mine_house.setOnClickListener(this);
		tv_mine_order = (TextView) getView().findViewById(R.id.tv_mine_order);
		tv_mine_order.setOnClickListener(this);
		tv_mine_knowledge = (TextView) getView().findViewById(R.id.tv_mine_knowledge);
		tv_mine_knowledge.setOnClickListener(this);
		tv_mine_like = (TextView) getView().findViewById(R.id.tv_mine_like);
		tv_mine_like.setOnClickListener(this);
		tv_mine_settings = (TextView) getView().findViewById(R.id.tv_mine_settings);
		tv_mine_settings.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		update();
	}
	
	@OnEvent(name = "update_mine_info", onBefore = true, ui = true)
	public void update(){
		// The cast requires the host to be a BaseActivity. When no user is stored, the header
		// keeps whatever it showed before.
		userEntry = ((BaseActivity)getActivity()).getBaseApplication().getInfoEntry();
		if (userEntry != null) {
			ImageLoaderUtil.disPlay(userEntry.getHead_photo(), iv_icon, R.drawable.default_avatar,null);
			tv_account.setText("账号：" + userEntry.getPhone());
			// Shows the real name when set and falls back to the nickname when the real name is
			// null or empty.
			tv_name.setText(TextUtils.isEmpty((userEntry.getTrue_name())) ? userEntry.getNick_name() : userEntry.getTrue_name());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mine, null);
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return v;
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_info:
			startActivity(new Intent(getActivity(),MyInfoActivity.class));
			break;
		case R.id.tv_mine_house:
			startActivity(new Intent(getActivity(),MyHouseActivity.class));
			break;
		case R.id.tv_mine_order:
			startActivity(new Intent(getActivity(),ReserveActivity.class));
			break;
		case R.id.tv_mine_knowledge:
			startActivity(new Intent(getActivity(),KownledgeActivity.class));
			break;
		case R.id.tv_mine_like:
			// The "like" row opens nothing and only shows a not-yet-open toast.
			ToastUtil.showMessage("暂未开放");
			break;
		case R.id.tv_mine_settings:
			startActivity(new Intent(getActivity(),SettingsActivity.class));
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the inject call in onActivityCreated so the bus stops calling update on a
		// destroyed fragment.
		EventInjectUtil.unInject(this);
	}

}
