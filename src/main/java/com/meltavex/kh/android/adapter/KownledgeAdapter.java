/*
 * Backs one knowledge tab's list with KownledgeEntry rows that show a title and a creation date.
 * Rows are recycled through a ViewHolder, and clicking a row asks the activity's KownledgeEvent
 * for that article's detail by dkid. setData appends new pages, and getData exposes the live list.
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.KownledgeActivity;
import com.meltavex.kh.android.entry.KownledgeEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修知识列表: title and date; a click opens the article.
 */
public class KownledgeAdapter extends BaseAdapter {
	KownledgeActivity context;
	private List<KownledgeEntry> data = new ArrayList<KownledgeEntry>();

	public KownledgeAdapter(KownledgeActivity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so only new rows are inflated and
		// have their views looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_kownledge, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final KownledgeEntry entry = data.get(position);
		holder.tv_title.setText(entry.getTitle());
		holder.tv_time.setText(entry.getCreate_date());
		// The listener is reset on every bind; otherwise a recycled row would open the entry it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.event.getDetail(entry.getDkid());
			}
		});
		return convertView;
	}

	/**
	 * Returns the live list, so a caller can clear it before appending a reload.
	 */
	public List<KownledgeEntry> getData() {
		return data;
	}

	/** Appends; a null list only refreshes the view. */
	public void setData(List<KownledgeEntry> data) {
		if (data != null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_title, tv_time;
	}
}
