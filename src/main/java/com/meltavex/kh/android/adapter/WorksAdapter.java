/*
 * Lists OrderInfoEntry works, each row showing a cover picture, the area, the bedroom count, the
 * creation date and a title built from the address and name. Tapping a row opens OrderActivity
 * with that entry's order id and steps value. setData appends to the held list and then refreshes.
 */
package com.meltavex.kh.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.entry.OrderInfoEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ImageLoaderUtil;

/**
 * 作品
 */
public class WorksAdapter extends BaseAdapter {
	Activity context;
	/**
	 * Starts empty, is never reassigned and grows only through setData.
	 */
	private List<OrderInfoEntry> data = new ArrayList<OrderInfoEntry>();

	public WorksAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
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
		// A new row is inflated and its views cached in a ViewHolder tag, while a recycled row
		// reuses the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_taocan, null);
			holder.img_pic = (ImageView) convertView
					.findViewById(R.id.img_taocan);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tv_jushi = (TextView) convertView
					.findViewById(R.id.tv_jushi);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderUtil.disPlay(data.get(position).getBehalf_pic(),
				holder.img_pic, R.drawable.img_kh_default_normal, null);
		// Area and bedroom count get fixed unit suffixes; for example, an area of 90 shows as
		// "90㎡".
		holder.tv_area.setText(data.get(position).getHouse_area() + "㎡");
		holder.tv_time.setText(data.get(position).getCreate_date());
		// Address and name are joined with no separator between them.
		holder.tv_name.setText(data.get(position).getAddr_detail()
				+ data.get(position).getTrue_name());
		holder.tv_jushi.setText(data.get(position).getBedroom_num() + "居室");
		// A new listener is set on each bind so that a recycled row opens the order at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderActivity.startIn(context, data.get(position).getOrder_id(),
						data.get(position).getSteps());
			}
		});
		return convertView;
	}

	public List<OrderInfoEntry> getData() {
		return data;
	}

	/**
	 * Appends rather than replaces, and a null list only triggers a refresh.
	 */
	public void setData(List<OrderInfoEntry> data) {
		if (data != null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_name, tv_jushi, tv_area, tv_time;
		ImageView img_pic;
	}
}
