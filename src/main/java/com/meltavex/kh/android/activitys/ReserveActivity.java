/*
 * Shows the user's reservations in a list. It reuses the activity_comment layout, sets the title
 * and the empty-list text, and disables pull-to-refresh. It then attaches a ReserveAdapter and
 * asks ReserveEvent for the list.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.ReserveAdapter;
import com.meltavex.kh.android.event.ReserveEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 我的预约
 */
public class ReserveActivity extends BaseActivity {
    @InjectView(id = R.id.img_back)
    ImageView img_back;

    @InjectView(id = R.id.lv_list)
    public PullToRefreshListView ptfl;
    public ReserveAdapter adapter;
    public ReserveEvent event;
    ListView lv_list;

    @InjectView(id = R.id.tv_title_name)
    TextView tv_title;


    @InjectView(id = R.id.tv_empty)
	TextView tv_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        img_back.setVisibility(View.VISIBLE);

        // The event is created first with this activity, but getList runs only at the end, after
        // the adapter is attached.
        event = new ReserveEvent(this);

        tv_title.setText("我的预约");
        tv_empty .setText("对不起，你还没有任何预约");
        // The list shows tv_empty, with the no-reservations text set just above, whenever the
        // adapter has no rows.
        ptfl.setEmptyView(tv_empty);
        
        
        lv_list = ptfl.getRefreshableView();
        // Refresh is disabled, so the list is loaded only by the single getList call in onCreate.
        ptfl.setMode(PullToRefreshBase.Mode.DISABLED);		//设置下拉刷新
        adapter = new ReserveAdapter(this);
        lv_list.setAdapter(adapter);


        event.getList(true);
    }

}
