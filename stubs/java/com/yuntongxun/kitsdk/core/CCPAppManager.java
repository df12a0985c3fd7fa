// Stand-in for the IM kit's application-context holder.
package com.yuntongxun.kitsdk.core;

import android.content.Context;

public class CCPAppManager {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context c) {
		context = c;
	}
}
