/*
 * Reads the user from the login reply saved in preferences under "loginEntry", parsing it with
 * Gson. getUserEntry never returns null, and addr is the only field it yields.
 */
package com.meltavex.kh.android.entry;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.duohuo.dhroid.util.PreferenceUtils;

/** The user of the saved login reply ("loginEntry": {"success":..,"data":[{user}]}). */
public class LoginUserEntry {
	/** the user's city code */
	private String addr;

	/** data[0] of the saved reply; an empty entry when nothing usable is saved. */
	public static LoginUserEntry getUserEntry(Context context) {
		// Any RuntimeException, such as malformed JSON, nothing saved, or a missing or empty
		// "data" array, lands in the catch. Callers therefore always get an entry, possibly with a
		// null addr.
		try {
			JsonObject o = new Gson().fromJson(PreferenceUtils.getPrefString(context, "loginEntry", ""), JsonObject.class);
			JsonArray data = o.getAsJsonArray("data");
			LoginUserEntry e = new Gson().fromJson(data.get(0), LoginUserEntry.class);
			return e != null ? e : new LoginUserEntry();
		} catch (RuntimeException e) {
			return new LoginUserEntry();
		}
	}

	public String getAddr() {
		return addr;
	}
}
