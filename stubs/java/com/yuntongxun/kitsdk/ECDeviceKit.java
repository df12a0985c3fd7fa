// Stand-in for the IM kit's entry point: login, logout, user id and the chat manager.
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECDevice.ECConnectState;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.listener.OnConnectSDKListener;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;

public class ECDeviceKit {
	private static final ECDeviceKit INSTANCE = new ECDeviceKit();
	private static final IMKitManager KIT = new IMKitManager();
	private String userId;

	public static ECDeviceKit getInstance() {
		return INSTANCE;
	}

	public String getUserId() {
		return userId;
	}

	public static IMKitManager getIMKitManager() {
		return KIT;
	}

	/**
	 * Answers at once on the calling thread and accepts any non-empty id; the real kit first
	 * connects to its server.
	 */
	public static void login(Context ctx, String userId, OnConnectSDKListener l) {
		if (TextUtils.isEmpty(userId)) {
			INSTANCE.userId = null;
			SDKCoreHelper.state = ECConnectState.CONNECT_FAILED;
			l.onConnectState(ECConnectState.CONNECT_FAILED, new ECError(-1));
		} else {
			INSTANCE.userId = userId;
			SDKCoreHelper.state = ECConnectState.CONNECT_SUCCESS;
			l.onConnectState(ECConnectState.CONNECT_SUCCESS, null);
		}
	}

	public static void logout(OnLogoutSDKListener l) {
		INSTANCE.userId = null;
		SDKCoreHelper.state = ECConnectState.CONNECT_FAILED;
		l.onLogout();
	}
}
