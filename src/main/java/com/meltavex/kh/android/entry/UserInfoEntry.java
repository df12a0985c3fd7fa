/*
 * Mutable profile-and-house record built on BaseEntry: seven text fields and six int counts, each
 * read and written through a matching getter and setter with no validation, so whatever the source
 * supplies is kept as given.
 */
package com.meltavex.kh.android.entry;

/** The signed-in user's profile and house (reply of "ubi"). */
public class UserInfoEntry extends BaseEntry {
	/**
	 * house_area is text rather than a number, so its format is whatever was stored. In the tests'
	 * server data, addr is province, city and district joined by commas, and addr_detail is the
	 * estate name.
	 */
	private String head_photo, nick_name, phone, true_name, house_area, addr_detail, addr;
	/**
	 * Unset ints read as 0, so a zero room count cannot be told apart from one that was never
	 * supplied; sex is a bare int with no fixed set of values here.
	 */
	private int sex, bedroom_num, sittingroom_num, kitchen_num, bathroom_num, balcony_num;

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getNick_name() {
		return nick_name;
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

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getHouse_area() {
		return house_area;
	}

	public void setHouse_area(String house_area) {
		this.house_area = house_area;
	}

	public int getBedroom_num() {
		return bedroom_num;
	}

	public void setBedroom_num(int bedroom_num) {
		this.bedroom_num = bedroom_num;
	}

	public int getSittingroom_num() {
		return sittingroom_num;
	}

	public void setSittingroom_num(int sittingroom_num) {
		this.sittingroom_num = sittingroom_num;
	}

	public int getKitchen_num() {
		return kitchen_num;
	}

	public void setKitchen_num(int kitchen_num) {
		this.kitchen_num = kitchen_num;
	}

	public int getBathroom_num() {
		return bathroom_num;
	}

	public void setBathroom_num(int bathroom_num) {
		this.bathroom_num = bathroom_num;
	}

	public int getBalcony_num() {
		return balcony_num;
	}

	public void setBalcony_num(int balcony_num) {
		this.balcony_num = balcony_num;
	}

	public String getAddr_detail() {
		return addr_detail;
	}

	public void setAddr_detail(String addr_detail) {
		this.addr_detail = addr_detail;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
