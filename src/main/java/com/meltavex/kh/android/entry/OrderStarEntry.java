/*
 * Pairs a standard picture, with its title and introduction, against the on-site picture and that
 * picture's date. All values are strings.
 */
package com.meltavex.kh.android.entry;

/** A standard picture and its on-site counterpart. */
public class OrderStarEntry extends BaseEntry {
	private String pic_url_std, pic_url_scene, pic_std_title, pic_std_introduce, pic_url_scene_date;

	public String getPic_url_std() {
		return pic_url_std;
	}

	public String getPic_url_scene() {
		return pic_url_scene;
	}

	public String getPic_std_title() {
		return pic_std_title;
	}

	public String getPic_std_introduce() {
		return pic_std_introduce;
	}

	public String getPic_url_scene_date() {
		return pic_url_scene_date;
	}
}
