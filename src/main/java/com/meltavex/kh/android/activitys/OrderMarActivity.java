/*
 * Shows an order's comparison-acceptance items for one construction stage in an expandable list
 * and lets the order's owner confirm acceptance. Callers start it through startIn, which packs the
 * order, stage number and group position into the intent. onCreate reads them back, fills the
 * adapter, opens the requested group and labels the submit button from the order's check state.
 * onClick reads that same check state: only the account whose saved number matches the customer
 * phone can act, and only state 1 leads to a confirmation dialog whose positive button calls
 * event.submit().
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.OrderContrastAdapter;
import com.meltavex.kh.android.config.ConstantsConfig;
import com.meltavex.kh.android.entry.OrderEntry;
import com.meltavex.kh.android.event.OrderConEvent;
import com.yuntongxun.kitsdk.utils.ToastUtil;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.DhUtil;
import net.duohuo.dhroid.util.PreferenceUtils;

/**
 * 工地对比验收
 */
public class OrderMarActivity extends OrderConActivity {

	@InjectView(id = R.id.img_back)
	ImageView img_back;

	@InjectView(id = R.id.lv_list)
	public PullToRefreshExpandableListView ptfl;
	@InjectView(id = R.id.btn_submit)
	Button btn_submit;
	@InjectView(id = R.id.tv_title_name)
	TextView tv_title;

	/**
	 * Launches this screen for a result with request code 9; the extra keys "orderCon", "steps"
	 * and "position" must match the ones onCreate reads.
	 */
	public static void startIn(Activity activity, OrderEntry enty, int steps,
			int postion) {
		Intent in = new Intent(activity, OrderMarActivity.class);
		in.putExtra("orderCon", enty);
		in.putExtra("steps", steps);
		in.putExtra("position", postion);
		activity.startActivityForResult(in, 9);
	}

	ExpandableListView lv_list;
	OrderContrastAdapter adapter;
	public OrderEntry orderConEntry;
	OrderConEvent event;
	public int steps = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_contrast);
		img_back.setVisibility(View.VISIBLE);
		lv_list = ptfl.getRefreshableView();
		// Pull-to-refresh is turned off, so the wrapper serves only as a plain expandable list.
		ptfl.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_list.setGroupIndicator(null);
		adapter = new OrderContrastAdapter(this);
		lv_list.setAdapter(adapter);
		// The "orderCon" extra is required: if it is missing, orderConEntry is null and the next
		// line throws.
		orderConEntry = (OrderEntry) getIntent().getSerializableExtra(
				"orderCon");
		adapter.setData(orderConEntry.getData());

		// Opens the group given by startIn's position, defaulting to 0. This runs before the
		// expand listener below is set, so the collapse loop does not run for it.
		lv_list.expandGroup(getIntent().getIntExtra("position", 0), true);

		lv_list.setDividerHeight(DhUtil.dip2px(this, .5f));
		lv_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				int count = adapter.getGroupCount();
				// keep only the newly expanded group open
				for (int i = 0; i < count; i++) {
					if (i == groupPosition) {
						continue;
					}
					lv_list.collapseGroup(i);
				}
			}
		});

		// Picks the button label from check state 0, 1 or 2; any other value keeps the layout's
		// own text.
		if (orderConEntry.getCheck_apply_info().getCheck_state() == 0) {
			// 当前状态下没有业主验收，工长申请验收
			btn_submit.setText("等待验收");
		} else if (orderConEntry.getCheck_apply_info().getCheck_state() == 1) {
			// 工长们已经申请验收，业主确认验收情况
			btn_submit.setText("业主验收");
		} else if (orderConEntry.getCheck_apply_info().getCheck_state() == 2) {
			btn_submit.setText("验收通过");
		}
		event = new OrderConEvent(this);
		// steps must be from 1 to stepArray's length because it is used as a 1-based index: steps
		// 3 reads stepArray[2], while 0 or a missing extra with an explicit 0 throws.
		steps = getIntent().getIntExtra("steps", 1);
		tv_title.setText(ConstantsConfig.stepArray[steps - 1] + "阶段对比验收");
	}

	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Compares the saved "accountNo" preference, an empty string if unset, with the
			// customer's phone, so only that account reaches the state checks.
			if (PreferenceUtils.getPrefString(this, "accountNo", "").equals(
					orderConEntry.getCustomer_info().getPhone())) {
				if (orderConEntry.getCheck_apply_info().getCheck_state() == 0) {
					// 当前状态下没有业主验收，工长申请验收
					ToastUtil.showMessage("工长还未申请验收，耐心等待");
				} else if (orderConEntry.getCheck_apply_info().getCheck_state() == 1) {
					// 工长们已经申请验收，业主确认验收情况
					ECAlertDialog
							.buildAlert(this, "该工长提交验收，你确定验收通过么", "取消", "确定",
									new DialogInterface.OnClickListener() {

										// Cancel listener does nothing more, so no request is
										// sent.
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 业主申请验收
											event.submit();
										}
									}).show();
				} else if (orderConEntry.getCheck_apply_info().getCheck_state() == 2) {
					// State 2 and any unknown state show the same message.
					ToastUtil.showMessage("验收已通过");
				} else {
					ToastUtil.showMessage("验收已通过");
				}
			} else {
				ToastUtil.showMessage("你不是该订单业主，不能操作");
			}
			break;
		}
	}

}
