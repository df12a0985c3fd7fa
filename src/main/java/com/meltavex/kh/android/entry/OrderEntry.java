/*
 * Gathers everything about one order step in one object: foreman, order summary, customer, check
 * state, review and construction items. As a BaseEntry it can go in Intent extras, and the nested
 * foreman, order, check, review and item entries extend BaseEntry too. The getters return fields
 * as they were filled, so a missing section is null.
 */
package com.meltavex.kh.android.entry;

import java.util.List;

/** One step of an order (reply of "oibs"). */
public class OrderEntry extends BaseEntry {
	private ForceManEntry foreman_info;
	private OrderInfoEntry order_info;
	private UserInfoEntry customer_info;
	private CheckAppEntry check_apply_info;
	private CommStepEntry check_comment_info;
	private List<OrderConEntry> data;

	public ForceManEntry getForeman_info() {
		return foreman_info;
	}

	public OrderInfoEntry getOrder_info() {
		return order_info;
	}

	public UserInfoEntry getCustomer_info() {
		return customer_info;
	}

	public CheckAppEntry getCheck_apply_info() {
		return check_apply_info;
	}

	public CommStepEntry getCheck_comment_info() {
		return check_comment_info;
	}

	public List<OrderConEntry> getData() {
		return data;
	}
}
