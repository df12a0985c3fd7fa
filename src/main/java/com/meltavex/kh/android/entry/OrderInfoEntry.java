/*
 * Read-only order summary holding the id, the step mask, a representative picture, the area, the
 * date, the address, a name and the bedroom count. house_area is kept as a string.
 */
package com.meltavex.kh.android.entry;

/** An order summary; steps is the bit mask of finished steps. */
public class OrderInfoEntry extends BaseEntry {
	private String order_id, behalf_pic, house_area, create_date, addr_detail, true_name;
	private int steps, bedroom_num;

	public String getOrder_id() {
		return order_id;
	}

	public int getSteps() {
		return steps;
	}

	public String getBehalf_pic() {
		return behalf_pic;
	}

	public String getHouse_area() {
		return house_area;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getAddr_detail() {
		return addr_detail;
	}

	public String getTrue_name() {
		return true_name;
	}

	public int getBedroom_num() {
		return bedroom_num;
	}
}
