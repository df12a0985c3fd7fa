// Stand-in for the IM kit's connect-state callback.
package com.yuntongxun.kitsdk.listener;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;

public interface OnConnectSDKListener {
	void onConnectState(ECDevice.ECConnectState state, ECError error);
}
