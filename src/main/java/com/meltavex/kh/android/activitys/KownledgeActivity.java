/*
 * Hosts the decoration knowledge screen: a row of type tabs built by KownledgeTyAdapter over one
 * pull-to-refresh list. The fields are public so other classes can reach them; KownledgeAdapter,
 * for example, calls event.getDetail when a row is clicked. All loading goes through
 * event.getList.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.KownledgeTyAdapter;
import com.meltavex.kh.android.event.KownledgeEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 装修知识: seven type tabs over one list; each tab keeps its own KownledgeAdapter.
 */
public class KownledgeActivity extends BaseActivity {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.ll_type)
	LinearLayout ll_type;
	@InjectView(id=R.id.lv_list)
	public PullToRefreshListView ptfl;
	/**
	 * The inner ListView of ptfl, set in onCreate before KownledgeTyAdapter receives it.
	 */
	public ListView lv_list;
	public KownledgeTyAdapter tyAdapter;
	/** The selected tab (0..6); KownledgeTyAdapter.selectType changes it. */
	public int intCurrentPosition = 0;
	public KownledgeEvent event;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kownledge);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("装修知识");
		// Created before the refresh listener and the first tab selection, because both call it.
		event = new KownledgeEvent(this);
		lv_list = ptfl.getRefreshableView();
		// Both pull directions are enabled; they differ only in the flag passed to getList.
		ptfl.setMode(PullToRefreshBase.Mode.BOTH);
		ptfl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				event.getList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				event.getList(false);
			}
		});
		tyAdapter = new KownledgeTyAdapter(this, ll_type, lv_list);
		// Sets tab 0's adapter on the list and loads it.
		tyAdapter.selectType(0);
	}
}
