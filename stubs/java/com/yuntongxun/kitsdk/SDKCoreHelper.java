// Stand-in for the IM kit's core helper: holds the connect state.
package com.yuntongxun.kitsdk;

import com.yuntongxun.ecsdk.ECDevice.ECConnectState;

public class SDKCoreHelper {
	static ECConnectState state = ECConnectState.CONNECT_FAILED;

	public static ECConnectState getConnectState() {
		return state;
	}
}
