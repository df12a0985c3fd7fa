/*
 * Feeds a pager of banner images built from ad entries. Each page is an ImageView that loads the
 * entry's picture path joined to a fixed base address. A tap on a page opens a browse screen with
 * that entry's name and redirect URL. The list is swapped as a whole through setImageIdList, which
 * redraws the pages.
 */
package com.meltavex.kh.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.kh.android.entry.ADEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.activity.BrowseActivity;
import net.duohuo.dhroid.adapter.RecyclingPagerAdapter;
import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.util.ListUtils;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private List<ADEntry> imageIdList;
	private boolean isInfiniteLoop;
	private Activity context;

	public ImagePagerAdapter(Activity context) {
		this.context = context;
		imageIdList = new ArrayList<ADEntry>();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// The page count equals the number of ad entries.
		return ListUtils.getSize(getImageIdList());
	}

	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	public int getPosition(int position) {
		// Maps a pager position to a list index one to one, so page 2 shows entry 2.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Pages are bare ImageViews, so the holder caches only that view; CENTER_CROP fills
			// the page and trims the overflow.
			view = new ImageView(context);
			holder.imageView = (ImageView) view;
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The entry holds only the part after the fixed base, and the two are joined by plain
		// concatenation with no separator added.
		ImageLoaderUtil
				.disPlay(
						"http://www.decor.example/images" + getImageIdList().get(position).getOi_pic_url(), holder.imageView);
		view.requestFocus();
		// The click reads the entry again through getImageIdList(), so it uses the list held at
		// tap time.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowseActivity.toBrowseActivity(context, 1,
						getImageIdList().get(position).getOi_name(),
						getImageIdList().get(position).getOi_redirect_url());
			}

		});
		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	public List<ADEntry> getImageIdList() {
		return imageIdList;
	}

	public void setImageIdList(List<ADEntry> imageIdList) {
		// A null list keeps the current one but still redraws.
		if (imageIdList != null) {
			this.imageIdList = imageIdList;
		}
		notifyDataSetChanged();

	}

	private static class ViewHolder {
		ImageView imageView;
	}
}
