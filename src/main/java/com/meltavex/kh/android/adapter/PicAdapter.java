/*
 * Shows an array of image URLs as square, center-cropped image cells, loading each URL into its
 * cell with default_picID as the fallback image. A null array yields no cells. Changing the
 * fallback through setDefault_picID affects only cells bound after the change.
 */
package com.meltavex.kh.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.kh.android.R;

import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.SquareImageView;

public class PicAdapter extends BaseAdapter {
    String[] list;
    Context context;
    AbsListView.LayoutParams params;
    private int default_picID = R.drawable.default_no_pic;

    public PicAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
        this.params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers use the position to index their own array.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are created in code rather than inflated, and a new cell starts with a fixed
            // placeholder before the load call below binds its URL.
            SquareImageView imageview = new SquareImageView(context);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setLayoutParams(params);
            imageview.setImageResource(R.drawable.img_kh_order_construct_normal);
            convertView = imageview;
        }

        ImageLoaderUtil.disPlay(list[position],
                (SquareImageView) convertView, getDefault_picID(), null);

        return convertView;
    }

    public int getDefault_picID() {
        return default_picID;
    }

    public void setDefault_picID(int default_picID) {
        this.default_picID = default_picID;
    }

}
