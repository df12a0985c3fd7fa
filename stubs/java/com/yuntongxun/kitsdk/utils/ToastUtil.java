// Stand-in for the IM kit's toast helper, on Android's Toast.
package com.yuntongxun.kitsdk.utils;

import android.widget.Toast;

import com.yuntongxun.kitsdk.core.CCPAppManager;

public class ToastUtil {
	public static void showMessage(String msg) {
		Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
