/*
 * Binds comment entries into rows that show the commenter's avatar, name, date and text, a star
 * image with a level label, and a grid of up to three pictures. Data only grows: setData appends
 * each batch to the held list and then redraws. The star count picks both the label from
 * ConstantsConfig.starLevel and the drawable from comment_starIDs, so both arrays are read with
 * the same index.
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.CommentActivity;
import com.meltavex.kh.android.config.ConstantsConfig;
import com.meltavex.kh.android.entry.CommentEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.CustomGridView;
import net.duohuo.dhroid.view.RoundImageView;

public class CommentAdapter extends BaseAdapter {

	CommentActivity context;

	public CommentAdapter(CommentActivity context) {
		this.context = context;
	}

	/**
	 * Five drawables indexed by star count minus one: index 0 serves one star and index 4 serves
	 * five stars.
	 */
	int[] comment_starIDs = { R.drawable.img_kh_order_star_normal,
			R.drawable.img_main_star_two_normal,
			R.drawable.img_main_star_three_normal,
			R.drawable.img_main_star_fore_normal,
			R.drawable.img_main_star_five_bright_normal };

	private List<CommentEntry> data = new ArrayList<CommentEntry>();

	@Override
	public int getCount() {
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Object getItem(int position) {
		return getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_comment, null);
			holder.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_order_kf_comment);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_order_kf_name);
			holder.tv_order_star = (TextView) convertView
					.findViewById(R.id.tv_order_star);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_order_kf_time);

			holder.rimg_photo = (RoundImageView) convertView
					.findViewById(R.id.rimg_photo);
			holder.cgv_pic = (CustomGridView) convertView
					.findViewById(R.id.cgv_pic);

			holder.img_order_star = (ImageView) convertView
					.findViewById(R.id.img_order_star);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new PicAdapter is built on every bind from the entry's three picture fields, so a
		// recycled row never keeps another comment's pictures.
		holder.picAdapter = new PicAdapter(context, new String[] {
				data.get(position).getPic_one(),
				data.get(position).getPic_two(),
				data.get(position).getPic_three() });
		holder.cgv_pic.setAdapter(holder.picAdapter);
		ImageLoaderUtil.disPlay(data.get(position).getHead_photo(),
				holder.rimg_photo, R.drawable.default_avatar, null);

		holder.tv_name.setText(data.get(position).getTrue_name());
		holder.tv_time.setText(data.get(position).getCreate_date());
		holder.tv_comment.setText(data.get(position).getContent());
		// A star count of 0 is shown as one star so the index below is not -1; any other count
		// must lie in 1..5 or the array lookups throw. For example, a count of 3 reads index 2 of
		// both arrays.
		int star_num = data.get(position).getStar_num();
		if (star_num == 0) {
			star_num = 1;
		}

		holder.tv_order_star
				.setText("(" + ConstantsConfig.starLevel[star_num - 1] + ")");
		holder.img_order_star.setImageResource(comment_starIDs[star_num - 1]);

		return convertView;
	}

	public List<CommentEntry> getData() {
		return data;
	}

	public void setData(List<CommentEntry> data) {
		// A null batch adds nothing but still triggers a redraw; a non-null batch is appended and
		// never replaces earlier rows.
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's views in the tag of the inflated layout; picAdapter is replaced on each
	 * bind.
	 */
	class ViewHolder {
		RoundImageView rimg_photo;

		TextView tv_name;
		TextView tv_time;
		TextView tv_order_star;

		CustomGridView cgv_pic;
		PicAdapter picAdapter;

		TextView tv_comment;

		ImageView img_order_star;

	}
}
