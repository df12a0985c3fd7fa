/*
 * Lists the content items of an order, each row showing a name, a check label and a grid of at
 * most three scene pictures. The label and the grid depend on the check state of the order held by
 * the activity, not on the row, so every row shows the same stage. Tapping the label opens the
 * content screen with the order, the activity's steps and the row position. setData replaces the
 * whole list.
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.activitys.OrderConActivity;
import com.meltavex.kh.android.entry.OrderConEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.view.CustomGridView;

public class OrderConAdapter extends BaseAdapter {

	OrderActivity context;

	public OrderConAdapter(OrderActivity context) {
		this.context = context;
	}

	private List<OrderConEntry> data = new ArrayList<OrderConEntry>();

	@Override
	public int getCount() {
		// A null list from setData counts as zero rows.
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Object getItem(int position) {
		return getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order_content, null);
			holder.cgv_pic = (CustomGridView) convertView
					.findViewById(R.id.cgv_pic);
			holder.tv_order_content = (TextView) convertView
					.findViewById(R.id.tv_order_content);
			holder.tv_check = (TextView) convertView
					.findViewById(R.id.tv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 最多显示3张图
		int size = ListUtils.getSize(data.get(position).getData());
		// For example, an entry with 5 pictures shows its first 3, and one with none gets an empty
		// array.
		if (size > 3) {
			size = 3;
		}
		String[] pics = new String[size];
		for (int i = 0; i < size; i++) {
			// The scene picture URL of each element of the entry's data fills the grid.
			pics[i] = data.get(position).getData().get(i).getPic_url_scene();
		}
		// This adapter holds the scene pictures; state 0 below replaces it.
		holder.picAdapter = new PicAdapter(context, pics);

		// 按验收阶段显示
		if (context.orderEntry.getCheck_apply_info().getCheck_state() == 0) {
			holder.tv_check.setText("验收标准");
			// In state 0 the scene pictures are dropped: a one-element placeholder array gives the
			// grid a single cell, with the construction drawable set as its default image.
			holder.picAdapter = new PicAdapter(context, new String[] { "a" });
			holder.picAdapter
					.setDefault_picID(R.drawable.img_kh_order_construct_normal);
		} else if (context.orderEntry.getCheck_apply_info().getCheck_state() == 1) {
			// States 1 and 2 keep the scene pictures and set the no-picture drawable as the grid's
			// default.
			holder.tv_check.setText("等待验收");
			holder.picAdapter.setDefault_picID(R.drawable.default_no_pic);
		} else if (context.orderEntry.getCheck_apply_info().getCheck_state() == 2) {
			holder.tv_check.setText("对标验收");
			holder.picAdapter.setDefault_picID(R.drawable.default_no_pic);
		}

		// 内容名称
		holder.tv_order_content.setText(data.get(position).getOss_name());
		// The grid gets its adapter only after the state branch, so in state 0 it receives the
		// placeholder adapter.
		holder.cgv_pic.setAdapter(holder.picAdapter);

		// Rebound on each call so the opened screen gets this row's current position.
		holder.tv_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderConActivity.startIn(context, context.orderEntry,
						context.steps, position);
			}
		});

		return convertView;
	}

	public List<OrderConEntry> getData() {
		return data;
	}

	public void setData(List<OrderConEntry> data) {
		// Replaces rather than appends; a null list is accepted because getCount treats it as zero
		// rows.
		this.data = data;
		notifyDataSetChanged();
	}

	class ViewHolder {
		CustomGridView cgv_pic;
		PicAdapter picAdapter;
		TextView tv_order_content;
		TextView tv_check;
	}
}
