/*
 * Backs an expandable list in which each OrderConEntry is a group row and the items from its
 * getData() are child rows, each pairing a standard picture with a site picture. Rows are filled
 * from the adapter's own list, which setData only appends to. The group status label and the
 * site-picture text both read the check state held on the owning OrderConActivity's orderConEntry,
 * so that field must be set before the list draws. Tapping a child opens OrderStarActivity for
 * that item, while the list reports no child as selectable.
 */
package com.meltavex.kh.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.OrderConActivity;
import com.meltavex.kh.android.activitys.OrderStarActivity;
import com.meltavex.kh.android.entry.OrderConEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.util.ListUtils;
import net.duohuo.dhroid.view.SquareImageView;

/**
 * Expandable list: each OrderConEntry is a group, and its getData() items (OrderStarEntry) are
 * the children.
 */
public class OrderContrastAdapter extends BaseExpandableListAdapter {
	/**
	 * Owning activity, used to inflate rows and read again on every bind for orderConEntry's check
	 * state.
	 */
	OrderConActivity context;
	/**
	 * Starts empty and is never reassigned; getData returns this same list, so edits made through
	 * it need a notifyDataSetChanged call to show.
	 */
	private List<OrderConEntry> data = new ArrayList<OrderConEntry>();

	public OrderContrastAdapter(OrderConActivity context) {
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return ListUtils.getSize(data);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group at groupPosition must exist; its child count is the size of that group's
		// getData() list.
		return ListUtils.getSize(data.get(groupPosition).getData());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Group and child ids are plain positions, so they do not follow entries when the data
	 * changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewParentHolder holder;
		// A new row is inflated and its views cached in a ViewParentHolder tag, while a recycled
		// row reuses the cached holder.
		if (convertView == null) {
			holder = new ViewParentHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order_con_parent, null);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.ll_order_contrast = (LinearLayout) convertView
					.findViewById(R.id.ll_contrast);
			convertView.setTag(holder);
		} else {
			holder = (ViewParentHolder) convertView.getTag();
		}
		holder.tv_content.setText(data.get(groupPosition).getOss_name());
		// Shows the child count followed by a fixed unit suffix; for example, a group with 3
		// children shows "3图".
		holder.tv_num.setText(ListUtils.getSize(data.get(groupPosition)
				.getData())
				+ "图");
		// The label comes from the activity's single check state rather than from this group, so
		// every group shows the same label, and any state other than 0, 1 or 2 sets no text.
		if (context.orderConEntry.getCheck_apply_info().getCheck_state() == 0)// 施工中
			holder.tv_state.setText("施工中");
		else if (context.orderConEntry.getCheck_apply_info().getCheck_state() == 1)// 申请中
			holder.tv_state.setText("申请中");
		else if (context.orderConEntry.getCheck_apply_info().getCheck_state() == 2)// 完成
			holder.tv_state.setText("完成");

		// The selected state mirrors expansion so the row's state-based drawables can style the
		// open group, and ll_contrast is shown only while the group is expanded.
		holder.tv_content.setSelected(isExpanded);
		holder.tv_num.setSelected(isExpanded);
		holder.tv_state.setSelected(isExpanded);
		if (isExpanded)
			holder.ll_order_contrast.setVisibility(View.VISIBLE);
		else
			holder.ll_order_contrast.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewChildHolder holder;
		if (convertView == null) {
			holder = new ViewChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order_con_child, null);
			holder.sqimg_norm = (SquareImageView) convertView
					.findViewById(R.id.sqv_norm);
			holder.sqimg_scene = (SquareImageView) convertView
					.findViewById(R.id.sqv_scene);
			holder.tv_norm = (TextView) convertView.findViewById(R.id.tv_norm);
			holder.tv_scene = (TextView) convertView
					.findViewById(R.id.tv_scene);
			convertView.setTag(holder);
		} else {
			holder = (ViewChildHolder) convertView.getTag();
		}
		// In state 0, a site picture URL is loaded and its date shown if the URL is present;
		// otherwise a waiting image and text are shown. Every other state always loads the URL and
		// uses fixed text when the date is empty.
		if (context.orderConEntry.getCheck_apply_info().getCheck_state() == 0)// 施工中
		{
			if (!TextUtils.isEmpty(data.get(groupPosition)
					.getData().get(childPosition).getPic_url_scene())) {
				ImageLoaderUtil
						.disPlay(data.get(groupPosition)
								.getData().get(childPosition)
								.getPic_url_scene(), holder.sqimg_scene,
								R.drawable.default_no_pic, null);
				holder.tv_scene
						.setText(data.get(groupPosition)
								.getData().get(childPosition)
								.getPic_url_scene_date());
				holder.tv_scene.setVisibility(View.VISIBLE);
			} else {
				holder.sqimg_scene.setImageResource(R.drawable.img_wait_normal);
				holder.tv_scene.setText("等待上传");
			}
		} else {
			ImageLoaderUtil.disPlay(data.get(groupPosition)
					.getData().get(childPosition).getPic_url_scene(),
					holder.sqimg_scene, R.drawable.default_no_pic, null);
			String scene_date = data.get(groupPosition)
					.getData().get(childPosition).getPic_url_scene_date();
			if (TextUtils.isEmpty(scene_date))
				scene_date = "工长未上传";
			holder.tv_scene.setText(scene_date);
		}
		// This runs after the branch above, so in state 1 it overwrites the date or fallback text
		// that was just set.
		if (context.orderConEntry.getCheck_apply_info().getCheck_state() == 1)// 申请中
			holder.tv_scene.setText("等待验收");

		// The standard picture path is appended to a fixed host prefix, so getPic_url_std() has to
		// be a path relative to it; this call passes no default image.
		ImageLoaderUtil.disPlay(
				"http://www.decor.example/app"
						+ data.get(groupPosition).getData()
								.get(childPosition).getPic_url_std(),
				holder.sqimg_norm);
		holder.tv_norm.setText(data.get(groupPosition)
				.getData().get(childPosition).getPic_std_title());

		// A new listener is set on each bind so that a recycled row opens the item at its current
		// group and child positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderStarActivity.starIn(context,
						data.get(groupPosition).getData()
								.get(childPosition));
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public List<OrderConEntry> getData() {
		return data;
	}

	/**
	 * Appends rather than replaces, and a null list only triggers a refresh; to show fresh
	 * content, clear getData() first.
	 */
	public void setData(List<OrderConEntry> data) {
		if (data != null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}

	class ViewParentHolder {
		TextView tv_content, tv_num, tv_state;
		LinearLayout ll_order_contrast;
	}

	class ViewChildHolder {
		SquareImageView sqimg_norm, sqimg_scene;
		FrameLayout fl_norm, fl_sqv_scene;
		TextView tv_norm, tv_scene;
	}
}
