/*
 * Holds one picture URL; with no setter here, pic_url stays null unless filled reflectively.
 */
package com.meltavex.kh.android.entry;

/** A foreman's photo. */
public class PhotoEntry {
	private String pic_url;

	public String getPic_url() {
		return pic_url;
	}
}
