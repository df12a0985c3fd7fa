/*
 * List fragment whose ObservableListView gets a 400dp blank header, leaving room above the first
 * row. Scroll events go to the host activity when it implements ObservableScrollViewCallbacks. The
 * adapter is a public field that is never assigned here; onActivityCreated installs whatever it
 * holds, and a null value leaves the list without an adapter.
 */
package com.meltavex.kh.android.activitys.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.WorksAdapter;

import net.duohuo.dhroid.activity.BaseFragment;
import net.duohuo.dhroid.util.DhUtil;
import net.duohuo.dhroid.view.observablescrollView.ObservableListView;
import net.duohuo.dhroid.view.observablescrollView.ObservableScrollViewCallbacks;

public class WorksFragment extends BaseFragment {
	
	ObservableListView lv_list;
	public WorksAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is added here, before setAdapter runs in onActivityCreated, which is the
		// order ListView requires on older Android versions.
		View view = inflater.inflate(R.layout.fragment_list, null);
		lv_list = (ObservableListView) view.findViewById(R.id.lv_list);
		View padView = new View(getActivity());
		padView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DhUtil.dip2px(getActivity(), 400.0F)));
		lv_list.addHeaderView(padView);
		setView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv_list.setAdapter(adapter);
	}

	private void setView() {
		Activity parentActivity = getActivity();
		// A host that does not implement the callbacks gets no scroll forwarding.
		if (parentActivity instanceof ObservableScrollViewCallbacks) {
			// Forward list scroll events to the host activity
			lv_list.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
		}
	}

}
