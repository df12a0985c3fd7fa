/*
 * Read-only banner ad holding a picture URL, a name and a redirect URL.
 */
package com.meltavex.kh.android.entry;

/** A banner ad. */
public class ADEntry {
	private String oi_pic_url, oi_name, oi_redirect_url;

	public String getOi_pic_url() {
		return oi_pic_url;
	}

	public String getOi_name() {
		return oi_name;
	}

	public String getOi_redirect_url() {
		return oi_redirect_url;
	}
}
