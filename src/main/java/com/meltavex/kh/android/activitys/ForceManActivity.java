/*
 * Shows a pull-to-refresh list of foremen under a three-tab sort bar, and leaves all loading to
 * ForceManEvent through its getList overloads with integer sort codes. Pulling down passes true to
 * getList and pulling up passes false; the first load also passes false. update(int) restyles the
 * tabs for a given sort code. The filter tab opens ForceFilterActivity with request code 7, and
 * onActivityResult reloads with sort 4 and the three flags it returns.
 */
package com.meltavex.kh.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.ForceManAdapter;
import com.meltavex.kh.android.event.ForceManEvent;
import com.meltavex.kh.android.views.Menutil;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class ForceManActivity extends BaseActivity {
	@InjectView(id = R.id.img_right)
	ImageView img_right;

	@InjectView(id = R.id.tv_sort_all)
	TextView tv_sort_all;
	@InjectView(id = R.id.tv_sort_order)
	TextView tv_sort_order;
	@InjectView(id = R.id.tv_sort_filter)
	TextView tv_sort_filter;

	@InjectView(id = R.id.tv_empty)
	TextView tv_empty;
	@InjectView(id = R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id = R.id.img_back)
	ImageView img_back;
	@InjectView(id = R.id.lv_list)
	public PullToRefreshListView ptfl;
	ListView lv_list;
	public ForceManAdapter adapter;
	public ForceManEvent event;
	/**
	 * Index 0 is the combined-sort label and index 1 the near-to-far label; the first tab shows
	 * one of them, and onClick compares against that text.
	 */
	String[] menuArray = new String[] { "综合排序", "由近及远" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forceman);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("找工长");
		tv_empty.setText("没有找到任何工长额");
		ptfl.setEmptyView(tv_empty);
		lv_list = ptfl.getRefreshableView();
		ptfl.setMode(PullToRefreshBase.Mode.BOTH);
		img_right.setImageResource(R.drawable.img_kh_farman_magnifier_normal);
		img_right.setVisibility(View.VISIBLE);
		// The listener reads the event field only when a pull fires, so creating the event a few
		// lines later is enough.
		ptfl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				event.getList(event.sort, true);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				event.getList(event.sort, false);

			}
		});
		adapter = new ForceManAdapter(this);
		lv_list.setAdapter(adapter);
		// The adapter is attached before the event is built and the first load starts, so rows
		// have an adapter to land in.
		event = new ForceManEvent(this);
		event.getList(event.sort, false);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_right:
			startActivity(new Intent(this, ForceManSearActivity.class));
			break;
		case R.id.tv_sort_all:
			final String s = menuArray[0];
			// isAll is true while the tab shows the combined-sort label, and the popup then offers
			// only the other label. For example, if the tab reads menuArray[0], the menu lists
			// just menuArray[1].
			final boolean isAll = (menuArray[0].equals(tv_sort_all.getText()
					.toString().trim()));
			String menuString;
			if (isAll) {
				menuString = menuArray[1];
			} else {
				menuString = menuArray[0];
			}

			Menutil.onMenuStart(this, new Menutil.MenuListener() {

				@Override
				public void onClick(int position, View v) {
					// Picking the single menu item switches the mode. If the tab showed the
					// combined label, it calls the (boolean, int) overload with sort 3. Otherwise
					// it calls the (int, boolean) overload with sort 1.
					if (!isAll) {
						event.getList(1, true);
					} else {
						event.getList(true, 3);
					}
					Menutil.onMenuStop();
				}
			}, new String[] { menuString }, new int[] {}, tv_sort_all,
					Gravity.BOTTOM);

			break;

		case R.id.tv_sort_order:
			event.getList(2, true);
			break;

		case R.id.tv_sort_filter:

			Intent in = new Intent(this, ForceFilterActivity.class);
			// The current flags are sent to the filter screen only while sort 4 is active;
			// otherwise it opens without them.
			if (event.sort == 4) {
				in.putExtra("is_ren", event.isRen);
				in.putExtra("is_bao", event.isBao);
				in.putExtra("is_xin", event.isXin);
			}
			startActivityForResult(in, 7);
			break;

		default:
			break;
		}
	}

	/**
	 * Sort 1 and sort 3 both select the first tab but write different labels, which is the text
	 * that isAll later reads. Sort 2 selects the order tab. Any other value, such as 4, selects
	 * the filter tab.
	 */
	public void update(int sort) {
		if (sort == 1) {
			tv_sort_all.setSelected(true);
			tv_sort_all.setText(menuArray[0]);
			tv_sort_order.setSelected(false);
			tv_sort_filter.setSelected(false);
		} else if (sort == 2) {
			tv_sort_all.setSelected(false);
			tv_sort_order.setSelected(true);
			tv_sort_filter.setSelected(false);
		} else if (sort == 3) {
			tv_sort_all.setText(menuArray[1]);
			tv_sort_all.setSelected(true);
			tv_sort_order.setSelected(false);
			tv_sort_filter.setSelected(false);

		} else {
			tv_sort_all.setSelected(false);
			tv_sort_order.setSelected(false);
			tv_sort_filter.setSelected(true);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 7 pairs with startActivityForResult in onClick. Only the presence of data
		// is tested, not resultCode.
		if (requestCode == 7 && data != null) {
			// Leaving the filter with back returns no data and keeps the list. Each flag defaults to
			// false when the filter screen did not return it.
			event.getList(true, 4, data.getBooleanExtra("is_ren", false),
					data.getBooleanExtra("is_bao", false),
					data.getBooleanExtra("is_xin", false));
		}

	}

}
