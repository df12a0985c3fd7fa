/*
 * Shows the comparison acceptance screen for one stage of an order. startIn packs an OrderEntry, a
 * stage number and a group position into the Intent, and onCreate reads them back. The entry's
 * data fills an expandable list through OrderContrastAdapter, and only one group can be open at a
 * time. The submit button's label follows the entry's check state. Tapping it first checks that
 * the stored account number equals the customer's phone. It then either shows a message or asks
 * for confirmation, and only confirming calls OrderConEvent.submit().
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
 * 对比验收
 */
public class OrderConActivity extends BaseActivity {

    @InjectView(id = R.id.btn_submit)
    Button btn_submit;
    @InjectView(id = R.id.img_back)
    ImageView img_back;

    @InjectView(id = R.id.lv_list)
    public PullToRefreshExpandableListView ptfl;
    OrderContrastAdapter adapter;

    ExpandableListView lv_list;

    OrderConEvent event;

    public OrderEntry orderConEntry;


    public int steps = 0;
    @InjectView(id = R.id.tv_title_name)
    TextView tv_title;

    /**
     * The keys "orderCon", "steps" and "position" must match the getIntent reads in onCreate, or
     * those reads fall back to their defaults.
     */
    public static void startIn(Activity context, OrderEntry enty, int steps, int position) {
        Intent in = new Intent(context, OrderConActivity.class);
        in.putExtra("orderCon", enty);
        in.putExtra("steps", steps);
        in.putExtra("position", position);

        context.startActivity(in);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_contrast);
        img_back.setVisibility(View.VISIBLE);
        lv_list = ptfl.getRefreshableView();
        // With the mode DISABLED, the pull-to-refresh wrapper behaves as a plain expandable list
        // and starts no refresh.
        ptfl.setMode(PullToRefreshBase.Mode.DISABLED);		//设置下拉刷新


        lv_list.setGroupIndicator(null);	//去掉自带的小箭头

        adapter = new OrderContrastAdapter(this);
        lv_list.setAdapter(adapter);
        // The activity needs the "orderCon" extra that startIn sets, because its data becomes the
        // adapter's groups on the next line.
        orderConEntry = (OrderEntry) getIntent().getSerializableExtra("orderCon");


        adapter.setData(orderConEntry.getData());


        // Opens the group the caller chose, or group 0 when no position was passed. The listener
        // below is attached afterwards, but no other group is open yet anyway.
        lv_list.expandGroup(getIntent().getIntExtra("position", 0), true);
        lv_list.setDividerHeight(DhUtil.dip2px(this, 0.5f));

        // Keeps the list as an accordion: expanding one group collapses every other group. For
        // example, with groups 0 to 3 open at 1, expanding 2 collapses 0, 1 and 3.
        lv_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //循环遍历
                for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {

                    // 一判断遍历到的是否为当前展开项，若不是当前展开项，才收缩
                    if (i != groupPosition) {
                        lv_list.collapseGroup(i);
                    }
                }

            }
        });


        // States 0, 1 and 2 map to waiting, owner acceptance and passed. Any other state leaves
        // the button text from the layout.
        if (orderConEntry.getCheck_apply_info().getCheck_state() == 0) {
            btn_submit.setText("等待验收");
        } else if (orderConEntry.getCheck_apply_info().getCheck_state() == 1) {
            btn_submit.setText("业主验收");
        } else if (orderConEntry.getCheck_apply_info().getCheck_state() == 2) {
            btn_submit.setText("验收通过");
        }
        event = new OrderConEvent(this);


        // steps defaults to 1, and stepArray is indexed with steps - 1, so stage 1 reads
        // stepArray[0]. The value must lie between 1 and the array length.
        steps = getIntent().getIntExtra("steps", 1);
        tv_title.setText(ConstantsConfig.stepArray[steps - 1] + "阶段对比验收");


    }

    /**
     * Reacts only to btn_submit; every other view id falls through to default and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Only the order's owner may act. The "accountNo" preference (empty string when
                // unset) must equal the customer's phone, otherwise a toast is shown before any
                // state check.
                if (!PreferenceUtils.getPrefString(this, "accountNo", "").equals(orderConEntry.getCustomer_info().getPhone())) {
                    ToastUtil.showMessage("你不是该订单业主，不能操作");
                    return;
                }

                if (orderConEntry.getCheck_apply_info().getCheck_state() == 0) {
                    ToastUtil.showMessage("工长还未申请验收，耐心等待");

                } else if (orderConEntry.getCheck_apply_info().getCheck_state() == 1) {
                    // Only state 1, where the foreman has applied, asks for confirmation. The
                    // cancel listener is empty, so only the confirm button submits.
                    ECAlertDialog.buildAlert(this, "该工长提交验收，你确定验收通过么", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            event.submit();
                        }
                    }).show();
                } else if (orderConEntry.getCheck_apply_info().getCheck_state() == 2) {
                    ToastUtil.showMessage("验收已通过");
                } else {
                    ToastUtil.showMessage("验收已通过");
                }

                break;
            default:
                break;
        }
    }
}
