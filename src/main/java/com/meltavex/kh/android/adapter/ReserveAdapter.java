/*
 * Lists ForceManEntry workers, each row showing a name, an avatar, a case count and a star-level
 * label with a matching star image. Tapping a row opens ForceManDetaiActivity for that worker.
 * Tapping the tv_guyong view asks the owning ReserveActivity's event to create an order using the
 * worker's phone number. The data list only grows, through setData, which appends and then
 * refreshes.
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.ForceManDetaiActivity;
import com.meltavex.kh.android.activitys.ReserveActivity;
import com.meltavex.kh.android.entry.ForceManEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.RoundImageView;

public class ReserveAdapter extends BaseAdapter {
	ReserveActivity context;
	private List<ForceManEntry> data = new ArrayList<ForceManEntry>();
	/**
	 * starLevel and star_numID are parallel arrays indexed by star count minus one, so they cover
	 * star counts 1 to 5.
	 */
	final String[] starLevel = { "初级", "中级", "高级", "特级", "大师" };
	final int[] star_numID = {
			R.drawable.img_kh_order_star_normal,
			R.drawable.img_main_star_two_normal,
			R.drawable.img_main_star_three_normal,
			R.drawable.img_main_star_fore_normal,
			R.drawable.img_main_star_five_bright_normal };

	public ReserveAdapter(ReserveActivity context) {
		this.context = context;
	}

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
					R.layout.adapter_reserve, null);
			// The holder is tagged before its fields are filled; because the tag holds that same
			// object, later reads still see the filled fields.
			convertView.setTag(holder);
			holder.rimg_photo = (RoundImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.img_star = (ImageView) convertView
					.findViewById(R.id.img_star);
			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.tv_ren = (TextView) convertView.findViewById(R.id.tv_ren);
			holder.tv_bao = (TextView) convertView.findViewById(R.id.tv_bao);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_guyong = (TextView) convertView
					.findViewById(R.id.tv_guyong);
			holder.tv_order_num = (TextView) convertView
					.findViewById(R.id.tv_order_num);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both listeners are replaced on each bind so that a recycled row acts on its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ForceManDetaiActivity.starIntent(context, data.get(position));
			}
		});
		holder.tv_guyong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.event.createOrder(data.get(position).getPhone());

			}
		});
		holder.tv_name.setText(data.get(position).getTrue_name());
		ImageLoaderUtil.disPlay(data.get(position).getHead_photo(),
				holder.rimg_photo, R.drawable.default_avatar, null);
		// A star count of 0 is shown as 1, so both 0 and 1 map to index 0, the first label and
		// image; counts must stay between 0 and 5 to index the arrays.
		int star_num = data.get(position).getStar_num();
		if (star_num == 0)
			star_num = 1;
		holder.tv_order_num.setText("施工案例："
				+ data.get(position).getCase_num() + "个");
		holder.tv_level.setText("(" + starLevel[star_num - 1] + ")");
		holder.img_star.setImageResource(star_numID[star_num - 1]);
		return convertView;
	}

	public List<ForceManEntry> getData() {
		return data;
	}

	/**
	 * Appends to the existing list; null leaves the list unchanged but still triggers a refresh.
	 */
	public void setData(List<ForceManEntry> data) {
		if (data != null)
			this.data.addAll(data);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		RoundImageView rimg_photo;
		ImageView img_star;
		TextView tv_level, tv_ren, tv_bao, tv_name, tv_guyong, tv_order_num;
	}
}
