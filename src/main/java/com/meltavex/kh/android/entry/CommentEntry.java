/*
 * Read-only foreman review with up to three picture URLs, the reviewer's photo and name, a date,
 * the text and a star count. Unlike the BaseEntry types, it is not Serializable.
 */
package com.meltavex.kh.android.entry;

/** A review of a foreman. */
public class CommentEntry {
	private String pic_one, pic_two, pic_three, head_photo, true_name, create_date, content;
	private int star_num;

	public String getPic_one() {
		return pic_one;
	}

	public String getPic_two() {
		return pic_two;
	}

	public String getPic_three() {
		return pic_three;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getTrue_name() {
		return true_name;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getContent() {
		return content;
	}

	public int getStar_num() {
		return star_num;
	}
}
