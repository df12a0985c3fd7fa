/*
 * Read-only id and steps of the user's current order; not Serializable.
 */
package com.meltavex.kh.android.entry;

/** The user's current order (reply of "upoi"). */
public class OrderCurEntry {
	private String order_id;
	private int steps;

	public String getOrder_id() {
		return order_id;
	}

	public int getSteps() {
		return steps;
	}
}
