// Stand-in for the IM kit's logout callback.
package com.yuntongxun.kitsdk.listener;

public interface OnLogoutSDKListener {
	void onLogout();
}
