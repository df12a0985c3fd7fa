// Stand-in for the dhroid framework's PreferenceUtils: the default SharedPreferences.
package net.duohuo.dhroid.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {
	public static String getPrefString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
