/*
 * Read-only review of one step: its text, date and star count, plus the reviewer's photo and
 * nickname. OrderEntry carries it as check_comment_info.
 */
package com.meltavex.kh.android.entry;

/** The customer's review of a step. */
public class CommStepEntry extends BaseEntry {
	private String user_comment, user_comment_date, head_photo, nick_name;
	private int user_comment_star_num;

	public String getUser_comment() {
		return user_comment;
	}

	public String getUser_comment_date() {
		return user_comment_date;
	}

	public int getUser_comment_star_num() {
		return user_comment_star_num;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getNick_name() {
		return nick_name;
	}
}
