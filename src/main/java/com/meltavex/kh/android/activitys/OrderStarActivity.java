/*
 * Shows the detail of one standard. starIn sends an OrderStarEntry under "enty" and starts this
 * screen for a result. onCreate sets the title, then update reads the entry and fills two images
 * and two text views from it.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.entry.OrderStarEntry;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.SquareImageView;

/**
 * 标准详情
 */
public class OrderStarActivity extends BaseActivity {
    @InjectView(id = R.id.img_back)
    ImageView img_back;

    @InjectView(id = R.id.img_sta)
    SquareImageView img_sta;

    @InjectView(id = R.id.img_scenme)
    ImageView img_scenme;
    OrderStarEntry enty;

    @InjectView(id = R.id.tv_sta_name)
    TextView tv_sta_name;

    @InjectView(id = R.id.tv_sta_detail)
    TextView tv_sta_detail;
    @InjectView(id = R.id.tv_title_name)
    TextView tv_title;

    /**
     * Uses request code 8, so the caller's onActivityResult sees 8. Nothing shown here sets a
     * result.
     */
    public static void starIn(Activity context, OrderStarEntry entrys) {
        Intent in = new Intent(context, OrderStarActivity.class);
        in.putExtra("enty", entrys);
        context.startActivityForResult(in, 8);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_star);

        tv_title.setText("标准详情");

        update();


    }

    private void update() {
        // The entry comes from the launching Intent each time update runs, so the screen always
        // reflects the extra passed to starIn.
        enty = (OrderStarEntry) getIntent().getSerializableExtra("enty");

        // The standard picture's URL is a fixed base prefix plus the entry's relative path, while
        // the scene picture's value is used as given. Both show the default drawable while loading
        // or on failure.
        ImageLoaderUtil.disPlay("http://www.service.example/app" + enty.getPic_url_std(), img_sta, R.drawable.img_kh_default_normal, null);
        ImageLoaderUtil.disPlay(enty.getPic_url_scene(), img_scenme, R.drawable.img_kh_default_normal, null);
        tv_sta_name.setText(enty.getPic_std_title());
        tv_sta_detail.setText(enty.getPic_std_introduce());


    }


}
