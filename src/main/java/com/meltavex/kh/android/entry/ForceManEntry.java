/*
 * Read-only foreman profile that can travel in Intent extras through BaseEntry and appears in
 * OrderEntry as foreman_info. order_num, job_age and case_num are strings, so any arithmetic needs
 * parsing first.
 */
package com.meltavex.kh.android.entry;

/** A foreman. */
public class ForceManEntry extends BaseEntry {
	private String phone, true_name, head_photo, nick_name, order_num, service_area, construct_ability, job_age, case_num;
	/** star_num 0..5; is_zb, is_rz: 1 = yes */
	private int star_num, is_zb, is_rz;

	public String getPhone() {
		return phone;
	}

	public String getTrue_name() {
		return true_name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getNick_name() {
		return nick_name;
	}

	public int getStar_num() {
		return star_num;
	}

	public int getIs_zb() {
		return is_zb;
	}

	public int getIs_rz() {
		return is_rz;
	}

	public String getOrder_num() {
		return order_num;
	}

	public String getService_area() {
		return service_area;
	}

	public String getConstruct_ability() {
		return construct_ability;
	}

	public String getJob_age() {
		return job_age;
	}

	public String getCase_num() {
		return case_num;
	}
}
