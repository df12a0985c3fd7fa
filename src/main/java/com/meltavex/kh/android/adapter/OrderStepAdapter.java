/*
 * Builds a fixed row of step views, one for each entry of ConstantsConfig.stepArray, inside a
 * given LinearLayout instead of acting as a list adapter. Each step holds a state: 0 for steps
 * before the current one, 1 for the current step and 2 for later steps, and the state picks one of
 * three icons. The constructor also creates one OrderConAdapter for each step. Tapping a step
 * either shows a notice with that step's adapter or asks the activity's event to load the step,
 * then sets the title. update() recomputes the states and swaps the icons in the ImageViews kept
 * since construction.
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.config.ConstantsConfig;
import com.meltavex.kh.android.entry.OrderStepEntry;

import java.util.ArrayList;
import java.util.List;

public class OrderStepAdapter {
	OrderActivity context;
	ListView lv;
	List<OrderStepEntry> list;
	/**
	 * Icons for state 1, the current step. Each icon array is indexed by step and needs at least
	 * as many entries as ConstantsConfig.stepArray.
	 */
	int[] stepPicSelectedIDs = {
			R.drawable.img_kh_construct_selected,
			R.drawable.img_kh_hydroelectric_selected,
			R.drawable.img_kh_nimu_selected,
			R.drawable.img_kh_oil_paint_selected,
			R.drawable.img_kh_completed_selected };
	/**
	 * Icons for state 0, which marks steps before the current one.
	 */
	int[] stepPicNorIDs = {
			R.drawable.img_kh_construct_disabled,
			R.drawable.img_kh_hydroelectric_disabled,
			R.drawable.img_kh_nimu_disabled,
			R.drawable.img_kh_oil_paint_disabled,
			R.drawable.img_kh_completed_disabled };
	/**
	 * Icons for state 2, which marks steps after the current one.
	 */
	int[] stepPicDisIDs = {
			R.drawable.img_kh_construct_nomal,
			R.drawable.img_kh_hydroelectric_nomal,
			R.drawable.img_kh_nimu_nomal,
			R.drawable.img_kh_oil_paint_nomal,
			R.drawable.img_kh_completed_nomal };

	/**
	 * getView fills this in step order, so index i holds step i's icon, and update relies on that
	 * order.
	 */
	private List<ImageView> img_list = new ArrayList<ImageView>();
	/**
	 * One adapter for each step, in step order, picked by position when a state-2 step is tapped.
	 */
	private List<OrderConAdapter> conAdapterList = new ArrayList<OrderConAdapter>();

	public OrderStepAdapter(final OrderActivity context, LinearLayout ll,
			ListView lv, int steps) {
		// steps is the zero-based index of the current step; for example, steps = 2 over five
		// steps gives the states 0, 0, 1, 2, 2.
		list = this.getList(steps);
		this.context = context;
		this.lv = lv;
		for (int i = 0; i < list.size(); i++) {
			// Each getView call also records the step's icon in img_list, which is why the views
			// must be built here before update is used.
			ll.addView(getView(i, list.get(i)));
			OrderConAdapter ad = new OrderConAdapter(context);
			ad.setData(list.get(i).getConEntryList());
			conAdapterList.add(ad);
		}

	}

	/**
	 * 
	 * @param position
	 *            第几个item
	 * @param entry
	 *            数据类
	 */
	public View getView(final int position, final OrderStepEntry entry) {
		ViewHolder holder = new ViewHolder();
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.adapter_order_step, null);
		holder.tv_order = (TextView) convertView
				.findViewById(R.id.tv_order_step);
		holder.img_order_step = (ImageView) convertView
				.findViewById(R.id.img_order_step);
		holder.tv_order.setText(entry.getStepName());
		if (entry.getStates() == 2)
			holder.img_order_step.setImageResource(entry.getPicDisID());
		else if (entry.getStates() == 0) {
			holder.img_order_step.setImageResource(entry.getPicNorID());
		} else if (entry.getStates() == 1) {
			holder.img_order_step.setImageResource(entry.getPicSelectedID());
		}
		img_list.add(holder.img_order_step);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A state-2 step shows a fixed notice, hides the info panel and binds its prebuilt
				// adapter. Any other step shows the panel and requests the data for position + 1,
				// a one-based step number.
				if (entry.getStates() == 2) {
					context.tv_empty.setText("该流程还未开启，请完成前面的步骤吧");
					context.tv_empty.setVisibility(View.VISIBLE);
					context.ll_order_info.setVisibility(View.GONE);
					context.lv_order_content.setAdapter(conAdapterList
							.get(position));
				} else {
					context.ll_order_info.setVisibility(View.VISIBLE);
					context.tv_empty.setVisibility(View.GONE);
					context.event.getOrder(context.orderId, position + 1);
				}
				context.tv_name.setText(ConstantsConfig.stepArray[position]
						+ "工程");
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_order;
		ImageView img_order_step;
	}

	/**
	 * 更新步骤
	 * 
	 * @param steps
	 */
	public void update(int steps) {
		// Loops stepPicDisIDs.length times, so list and img_list must hold at least that many
		// entries; the states follow the same rule as getList.
		for (int i = 0; i < stepPicDisIDs.length; i++) {
			if (i < steps)
				list.get(i).setStates(0);
			else if (i == steps)
				list.get(i).setStates(1);
			else
				list.get(i).setStates(2);
			if (list.get(i).getStates() == 2)
				img_list.get(i).setImageResource(list.get(i).getPicDisID());
			else if (list.get(i).getStates() == 0) {
				img_list.get(i).setImageResource(list.get(i).getPicNorID());
			} else if (list.get(i).getStates() == 1) {
				img_list.get(i).setImageResource(list.get(i).getPicSelectedID());
			}
		}
	}

	public List<OrderStepEntry> getList(int steps) {
		List<OrderStepEntry> list = new ArrayList<OrderStepEntry>();
		for (int i = 0; i < ConstantsConfig.stepArray.length; i++) {
			OrderStepEntry entry = new OrderStepEntry();
			entry.setPicDisID(stepPicDisIDs[i]);
			entry.setPicNorID(stepPicNorIDs[i]);
			entry.setPicSelectedID(stepPicSelectedIDs[i]);
			if (i < steps)
				entry.setStates(0);
			else if (i == steps)
				entry.setStates(1);
			else
				entry.setStates(2);
			entry.setStepName(ConstantsConfig.stepArray[i]);
			list.add(entry);
		}
		return list;
	}

	public List<OrderConAdapter> getConAdapterList() {
		return conAdapterList;
	}

	public void setConAdapterList(List<OrderConAdapter> conAdapterList) {
		this.conAdapterList = conAdapterList;
	}
}
