/*
 * Main screen that switches between a home fragment and a mine fragment in fl_content. The
 * selected state of the two tab TextViews records which fragment is shown. If saved preferences
 * hold an account, a password and the save flag, onCreate also logs in again through MainEvent,
 * which later calls login(phone) to connect ECDeviceKit. The mine tab opens only through
 * BaseActivity.isLogin.
 */
package com.meltavex.kh.android.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.fragment.HomeFragment;
import com.meltavex.kh.android.activitys.fragment.MineFragment;
import com.meltavex.kh.android.event.MainEvent;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.listener.OnConnectSDKListener;

import net.duohuo.dhroid.OnLoginListener;
import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * Launcher with the 首页 and 我的 tabs. A saved account signs in again at start.
 */
public class MainActivity extends BaseActivity {
	@InjectView(id=R.id.tv_tab_home)
	TextView tv_tab_home;
	@InjectView(id=R.id.tv_tab_mine)
	TextView tv_tab_mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tab(false);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		String no = sp.getString("accountNo", ""), psd = sp.getString("password", "");
		// Auto-login needs all three: the save flag set and both strings non-empty.
		if (sp.getBoolean("isSavePsd", false) && !TextUtils.isEmpty(no) && !TextUtils.isEmpty(psd)) {
			new MainEvent(this).login(no, psd);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_home:
			tab(false);
			break;
		case R.id.tv_tab_mine:
			// Not logged in: isLogin opens LoginActivity and the home tab stays.
			isLogin(new OnLoginListener() {
				@Override
				public void onLoginState(boolean isLogin) {
					if (isLogin) {
						tab(true);
					}
				}
			});
			break;
		}
	}

	void tab(boolean mine) {
		// && binds before ||, so this returns when the requested tab is already selected. At
		// startup neither tab is selected, so tab(false) in onCreate always adds HomeFragment.
		if (mine && tv_tab_mine.isSelected() || !mine && tv_tab_home.isSelected()) {
			return;
		}
		// Every switch builds a new fragment instance, so a tab's fragment state is not carried
		// across switches.
		getFragmentManager().beginTransaction().replace(R.id.fl_content, mine ? new MineFragment() : new HomeFragment()).commit();
		tv_tab_home.setSelected(!mine);
		tv_tab_mine.setSelected(mine);
	}

	/**
	 * Connects the IM stand-in for this phone (called by MainEvent after the login reply).
	 */
	public void login(String phone) {
		ECDeviceKit.login(this, phone, new OnConnectSDKListener() {
			// Connection results are ignored here, unlike in LoginActivity.
			@Override
			public void onConnectState(ECDevice.ECConnectState state, ECError error) {
			}
		});
	}
}
