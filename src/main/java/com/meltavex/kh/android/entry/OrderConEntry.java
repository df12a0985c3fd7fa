/*
 * One construction item: a name and its list of standard and on-site picture pairs, nested in
 * OrderEntry.data.
 */
package com.meltavex.kh.android.entry;

import java.util.List;

/** One construction item: a group of standard pictures. */
public class OrderConEntry extends BaseEntry {
	private String oss_name;
	private List<OrderStarEntry> data;

	public String getOss_name() {
		return oss_name;
	}

	public List<OrderStarEntry> getData() {
		return data;
	}
}
