/*
 * Read-only check state of a step, with the date the check was applied for and the date of the
 * user's comment, both kept as strings.
 */
package com.meltavex.kh.android.entry;

/** Acceptance state of a step: check_state 0 = building, 1 = foreman applied, 2 = closed. */
public class CheckAppEntry extends BaseEntry {
	private int check_state;
	private String check_apply_date, user_comment_date;

	public int getCheck_state() {
		return check_state;
	}

	public String getCheck_apply_date() {
		return check_apply_date;
	}

	public String getUser_comment_date() {
		return user_comment_date;
	}
}
