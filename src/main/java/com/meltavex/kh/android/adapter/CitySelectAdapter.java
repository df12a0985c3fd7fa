/*
 * Shows a list of city entries by name and reports each tap to a registered listener. The callback
 * carries the tapped entry's level and two indexes that the owner stores beforehand through
 * setCurrentPro and setCurrentCity. The adapter keeps no selection logic of its own: the owner
 * swaps the list with setData, which redraws the rows, and reads the indexes back on each
 * callback.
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
import com.meltavex.kh.android.entry.CityEntry;
import com.meltavex.kh.android.params.CityParams;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ListUtils;

public class CitySelectAdapter extends BaseAdapter {

	CityParams cityParams;
	private List<CityEntry> data = new ArrayList<CityEntry>();
	private Activity mContext;
	/**
	 * Null until setLinster is called; taps are ignored while it is null.
	 */
	private onCityLinster linster;
	private int currentPro = 0;
	private int currentCity = 0;

	public CitySelectAdapter(Activity ctx) {
		mContext = ctx;
	}

	/**
	 * Called on a row tap with the row position, that entry's level, and the two stored indexes as
	 * they stand at tap time.
	 */
	public interface onCityLinster {
		void onCity(int position, String level, int currentpro, int currentCity);
	}

	@Override
	public int getCount() {
		return ListUtils.getSize(data);
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so rows must be read through getData() instead.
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
		// The tag holds the TextView itself, so a recycled row skips the findViewById lookup.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_forceman_search, null);
			itemView = (TextView) convertView
					.findViewById(R.id.tv_forceman_search);
			convertView.setTag(itemView);
		} else {
			itemView = (TextView) convertView.getTag();
		}
		itemView.setText(data.get(position).getName());
		// A new listener is attached on every bind so a recycled row reports its current position
		// rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (linster != null) {
					linster.onCity(position, data.get(position).getLevel(),
							getCurrentPro(), getCurrentCity());
				}
			}
		});
		return convertView;
	}

	public List<CityEntry> getData() {
		return data;
	}

	public void setData(List<CityEntry> data) {
		// Replaces the list rather than appending to it, so the previous rows are dropped in full
		// before the redraw.
		this.data = data;
		notifyDataSetChanged();
	}

	public onCityLinster getLinster() {
		return linster;
	}

	public void setLinster(onCityLinster linster) {
		this.linster = linster;
	}

	public int getCurrentPro() {
		return currentPro;
	}

	public void setCurrentPro(int currentPro) {
		this.currentPro = currentPro;
	}

	public int getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(int currentCity) {
		this.currentCity = currentCity;
	}

}
