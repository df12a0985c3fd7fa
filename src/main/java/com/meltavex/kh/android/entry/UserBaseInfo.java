/*
 * Contact record of four strings that round-trips through Gson. toString writes the fields as a
 * JSON object, and getUser parses such text back, giving null instead of throwing on bad input.
 */
package com.meltavex.kh.android.entry;

import com.google.gson.Gson;

/** An IM contact's base info, cached as JSON (toString) and read back with getUser. */
public class UserBaseInfo {
	private String head_photo, nick_name, phone, true_name;

	/**
	 * Callback that receives the whole changed record, not a single field.
	 */
	public interface onUserInfoListener {
		void onChangeUser(UserBaseInfo info);
	}

	/** null when json is not a JSON object. */
	public static UserBaseInfo getUser(String json) {
		try {
			// Gson also returns null for a null json, so callers get null both for missing and for
			// malformed input.
			return new Gson().fromJson(json, UserBaseInfo.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		// Gson leaves null fields out by default, so an unset name is simply missing from the
		// cached text.
		return new Gson().toJson(this);
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}
}
