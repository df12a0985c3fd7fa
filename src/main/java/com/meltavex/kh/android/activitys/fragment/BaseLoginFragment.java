/*
 * Fragment base that treats the user as logged in exactly when the messaging SDK's connection
 * state is CONNECT_SUCCESS.
 */
package com.meltavex.kh.android.activitys.fragment;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.SDKCoreHelper;

import net.duohuo.dhroid.activity.BaseFragment;

public class BaseLoginFragment extends BaseFragment{
	@Override
	public boolean isLogin() {
		return SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
