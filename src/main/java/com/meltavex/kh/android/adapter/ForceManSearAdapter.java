/*
 * Shows worker search hits one line each, the name followed by the phone in parentheses, and opens
 * the worker's detail screen on tap. Results build up across setData calls, since each non-null
 * batch is appended to the held list.
 */
package com.meltavex.kh.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.ForceManDetaiActivity;
import com.meltavex.kh.android.entry.ForceManEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ListUtils;

public class ForceManSearAdapter extends BaseAdapter {

	private List<ForceManEntry> data = new ArrayList<ForceManEntry>();
	private Activity mContext;

	public ForceManSearAdapter(Activity ctx) {
		mContext = ctx;
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(data);
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers read entries through getData().
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView itemView;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_forceman_search, null);
			itemView = (TextView) convertView
					.findViewById(R.id.tv_forceman_search);
			// The tag holds the TextView directly, so recycled rows skip the lookup.
			convertView.setTag(itemView);
		} else {
			itemView = (TextView) convertView.getTag();
		}
		itemView.setText(data.get(position).getTrue_name() + "("
				+ data.get(position).getPhone() + ")");
		// Recreated on each bind so the click uses this row's current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ForceManDetaiActivity.starIntent(mContext, data.get(position));
			}
		});
		return convertView;
	}

	public List<ForceManEntry> getData() {
		return data;
	}

	public void setData(List<ForceManEntry> data) {
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

}
