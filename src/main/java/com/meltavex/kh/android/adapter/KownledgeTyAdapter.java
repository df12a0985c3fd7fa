/*
 * Builds a fixed row of seven stage tabs into a given LinearLayout and pairs each tab with its own
 * KownledgeAdapter for the list below. Tapping a tab deselects the old tab and selects the new
 * one. It then records the new index in the activity's intCurrentPosition, puts that tab's adapter
 * on the activity's list and asks the activity's event to reload. Tab views, tab images and
 * content adapters all share the same index, 0 to 6.
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.KownledgeActivity;
import com.meltavex.kh.android.entry.KownledgeTyEntry;

import java.util.ArrayList;
import java.util.List;

public class KownledgeTyAdapter {

	/**
	 * Seven stage names matched by index with tySelectedIDs; getList pairs them, so both arrays
	 * must stay the same length.
	 */
	String[] tyArray = { "准备", "拆改", "水电", "验收", "竣工", "软装", "入住" };

	KownledgeActivity context;
	ListView lv;

	/**
	 * One content adapter per tab, filled in the constructor in tab order; selectType looks it up
	 * by tab position.
	 */
	private List<KownledgeAdapter> tyAdapterList = new ArrayList<KownledgeAdapter>();

	public List<KownledgeAdapter> getTyAdapterList() {
		return tyAdapterList;
	}

	public void setConAdapterList(List<KownledgeAdapter> conAdapterList) {
		this.tyAdapterList = conAdapterList;
	}

	/**
	 * Tab images in the order their views were built, so each index equals the tab's position.
	 */
	private List<ImageView> imgTypeList = new ArrayList<ImageView>();
	int[] tySelectedIDs = {
			R.drawable.img_kh_fitmentknowledge_prepare_normal,
			R.drawable.img_kh_fitmentknowledge_change_normal,
			R.drawable.img_kh_fitmentknowledge_hydroelectric_normal,
			R.drawable.img_kh_fitmentknowledge_receive_normal,
			R.drawable.img_kh_fitmentknowledge_completed_normal,
			R.drawable.img_kh_fitmentknowledge_interior_normal,
			R.drawable.img_kh_fitmentknowledge_live_normal };

	public KownledgeTyAdapter(KownledgeActivity context, LinearLayout ll,
			ListView lv) {
		// getList needs no context, so it can run before the fields are set; getView below does
		// need context to inflate the tab.
		List<KownledgeTyEntry> list = getList();
		this.context = context;
		this.lv = lv;

		// Each pass adds one tab view and one content adapter, so after the loop both lists hold
		// one entry per stage.
		for (int i = 0; i < list.size(); i++) {
			ll.addView(getView(i, list.get(i)));
			KownledgeAdapter ad = new KownledgeAdapter(context);
			ad.setData(list.get(i).getKownEntry());
			getTyAdapterList().add(ad);
		}

	}

	/**
	 * Inflates a new tab view on every call with no recycling and adds its image to imgTypeList,
	 * so it must run exactly once per tab to keep the indexes aligned.
	 */
	public View getView(final int position, KownledgeTyEntry entry) {
		ViewHolder holder = new ViewHolder();
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.adapter_kownledge_type, null);

		holder.tv_order = (TextView) convertView
				.findViewById(R.id.tv_kownledge_type);
		holder.img_order_step = (ImageView) convertView
				.findViewById(R.id.img_kownledge_type);
		imgTypeList.add(holder.img_order_step);
		holder.tv_order.setText(entry.getTyName());
		holder.img_order_step.setImageResource(entry.getPicSeleID());
		if (entry.getStates() == 0) {

		} else if (entry.getStates() == 1) {
			holder.img_order_step.setImageResource(entry.getPicSeleID());
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				selectType(position);

			}
		});
		return convertView;

	}

	public void selectType(final int position) {
		// The stored index is read before it is overwritten below; for example, moving from tab 2
		// to tab 5 clears image 2 and selects image 5.
		imgTypeList.get(context.intCurrentPosition).setSelected(false);
		imgTypeList.get(position).setSelected(true);
		context.intCurrentPosition = position;
		// Looks the adapter up through the activity's tyAdapter field rather than through this
		// object, and shows the content list for the new tab.
		context.lv_list.setAdapter(context.tyAdapter.getTyAdapterList().get(
				context.intCurrentPosition));
		// The reload is requested only after the activity's index and list adapter already point
		// at the new tab.
		context.event.getList(true);

	}

	class ViewHolder {
		ImageView img_order_step;
		TextView tv_order;

	}

	public List<KownledgeTyEntry> getList() {

		// Every entry starts in state 0 with its tab's drawable and name.
		List<KownledgeTyEntry> list = new ArrayList<KownledgeTyEntry>();

		for (int i = 0; i < tyArray.length; i++) {
			KownledgeTyEntry entry = new KownledgeTyEntry();
			entry.setPicSeleID(tySelectedIDs[i]);
			entry.setStates(0);
			entry.setTyName(tyArray[i]);
			list.add(entry);
		}
		return list;
	}

}
