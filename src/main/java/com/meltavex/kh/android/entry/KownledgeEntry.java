/*
 * Read-only article. dkid is the key KownledgeAdapter passes to getDetail, and create_date is
 * shown as given.
 */
package com.meltavex.kh.android.entry;

/** A decoration knowledge article; content is HTML. */
public class KownledgeEntry {
	private String dkid, title, content, create_date;

	public String getDkid() {
		return dkid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_date() {
		return create_date;
	}
}
