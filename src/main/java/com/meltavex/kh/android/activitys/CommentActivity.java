/*
 * Shows a pull-to-refresh list of comments for the phone value passed in as the fpho extra.
 * startIn packs that extra and starts the screen. onCreate reads it, attaches a CommentAdapter to
 * the list and leaves loading to CommentEvent, which the list's pull gestures drive.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.CommentAdapter;
import com.meltavex.kh.android.event.CommentEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class CommentActivity extends BaseActivity {
@InjectView(id=R.id.lv_list)
public PullToRefreshListView ptfl;

@InjectView(id = R.id.tv_empty)
TextView tv_empty;
	public CommentAdapter adapter;
	ListView lv_list;
	/**
	 * Public, and set from the fpho extra before the CommentEvent is built.
	 */
	public String fpho;
	
	public static void startIn(Activity activity,String fpho) {
		Intent intent =new Intent(activity, CommentActivity.class);
		intent.putExtra("fpho", fpho);
		activity.startActivity(intent);
	}
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	CommentEvent event;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		fpho = getIntent().getStringExtra("fpho");
		img_back.setVisibility(View.VISIBLE);
		event = new CommentEvent(this);
		tv_title.setText("顾客评价");
		tv_empty.setText("还没有任何评价记录额");
		ptfl.setEmptyView(tv_empty);
		lv_list = ptfl.getRefreshableView();
		// BOTH turns on both gestures: pulling down calls getList(true), and pulling up calls
		// getList(false).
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
		adapter=new CommentAdapter(this);
		lv_list.setAdapter(adapter);
		// The first load uses false, the same flag as a pull-up. It runs only after the adapter is
		// attached to the list.
		event.getList(false);
		
	}
	
}
