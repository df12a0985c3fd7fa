/*
 * Lists workers with avatar, name, star level, case count and two flag badges, and opens the
 * detail screen for the tapped entry. The owning activity's event.sort decides whether the
 * location text is visible, so rows follow a change in that value only after they are redrawn.
 * setData appends each batch, so replacing the results requires first clearing the list returned
 * by getData().
 */
package com.meltavex.kh.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.activitys.ForceManActivity;
import com.meltavex.kh.android.activitys.ForceManDetaiActivity;
import com.meltavex.kh.android.entry.ForceManEntry;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.RoundImageView;

public class ForceManAdapter extends BaseAdapter {

	ForceManActivity context;
	/**
	 * Parallel to star_numID: both hold five entries indexed by star count minus one.
	 */
	final String[] starLevel = { "初级", "中级", "高级", "特级", "大师" };
	final int[] star_numID = { R.drawable.img_kh_order_star_normal,
			R.drawable.img_main_star_two_normal,
			R.drawable.img_main_star_three_normal,
			R.drawable.img_main_star_fore_normal,
			R.drawable.img_main_star_five_bright_normal };

	public ForceManAdapter(ForceManActivity context) {
		this.context = context;
	}

	private List<ForceManEntry> data = new ArrayList<ForceManEntry>();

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
					R.layout.adapter_forceman, null);
			// Setting the tag before the fields are filled works because the tag holds the same
			// holder object that is filled next.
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
			holder.tv_loc = (TextView) convertView.findViewById(R.id.tv_loc);
			holder.tv_order_num = (TextView) convertView
					.findViewById(R.id.tv_order_num);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call so a recycled row opens the entry now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ForceManDetaiActivity.starIntent(context, data.get(position));
			}
		});
		holder.tv_name.setText(data.get(position).getTrue_name());
		ImageLoaderUtil.disPlay(data.get(position).getHead_photo(), holder.rimg_photo, R.drawable.default_avatar, null);
		// Only a sort value of 3 shows the location line; both branches set visibility so a
		// recycled row does not keep its previous state.
		if(context.event.sort != 3) {
			holder.tv_loc.setVisibility(View.GONE);
		} else {
			holder.tv_loc.setVisibility(View.VISIBLE);
		}
		
		// Zero is treated as one star so the lookups below use index 0; values outside 0..5 fall
		// outside the five-entry arrays. For example, 4 shows starLevel[3] and star_numID[3].
		int star_num = data.get(position).getStar_num();
		if (star_num == 0) {
			star_num = 1;
		}
		holder.tv_order_num.setText("施工案例：" + data.get(position).getCase_num()
				+ "个");
		holder.tv_level.setText("(" + starLevel[star_num - 1] + ")");
		holder.img_star.setImageResource(star_numID[star_num - 1]);
		// Only the value 1 marks the badge selected and any other value clears it, which also
		// resets recycled rows; is_rz below follows the same rule.
		if (data.get(position).getIs_zb() == 1) {
			holder.tv_bao.setSelected(true);
		} else {
			holder.tv_bao.setSelected(false);
		}

		if (data.get(position).getIs_rz() == 1) {
			holder.tv_ren.setSelected(true);
		} else {
			holder.tv_ren.setSelected(false);
		}

		return convertView;

	}

	public List<ForceManEntry> getData() {
		return data;
	}

	public void setData(List<ForceManEntry> data) {
		// Appends to the held list; a null batch only triggers a redraw.
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		RoundImageView rimg_photo;
		ImageView img_star;
		TextView tv_ren;
		TextView tv_level;
		TextView tv_bao;
		TextView tv_name;
		TextView tv_loc;
		TextView tv_order_num;
	}
}
