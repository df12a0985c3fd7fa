/*
 * Lets the user drill down a three-level region tree loaded from assets/city.json, using one list
 * and one adapter for every level. CitySelectAdapter reports each tap through onCity with the
 * level tapped and the province and city indexes it has stored. This activity swaps the adapter's
 * data to the tapped node's children until a district is picked. The chosen names and adcodes then
 * go back with RESULT_OK for request code 5.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.CitySelectAdapter;
import com.meltavex.kh.android.entry.CityEntry;
import com.meltavex.kh.android.params.CityParams;
import com.meltavex.kh.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 选择城市 from assets/city.json: provinces, then cities, then districts. A district returns a
 * CityParams under "city".
 */
public class CitySelectActivity extends BaseActivity implements CitySelectAdapter.onCityLinster {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.lv_list)
	ListView lv_list;
	CitySelectAdapter adapter;
	/**
	 * Top-level provinces; if loading throws, the empty initial list stays and the screen has
	 * nothing to pick.
	 */
	List<CityEntry> pros = new ArrayList<CityEntry>();

	public static void startIn(Activity activity) {
		activity.startActivityForResult(new Intent(activity, CitySelectActivity.class), 5);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("选择城市");
		try {
			// The top-level "districts" array holds the provinces; CommonUtils.getCity builds the
			// CityEntry tree from it.
			pros = CommonUtils.getCity(this, new JSONObject(CommonUtils.getAssetsFie(this, "city.json")).getJSONArray("districts"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new CitySelectAdapter(this);
		adapter.setLinster(this);
		adapter.setData(pros);
		lv_list.setAdapter(adapter);
	}

	@Override
	public void onCity(int position, String level, int currentPro, int currentCity) {
		if ("province".equals(level)) {
			adapter.setCurrentPro(position);
			// The index is stored before the data is swapped, so later taps can resolve back to
			// this province.
			adapter.setData(pros.get(position).getDistricts());
		} else if ("city".equals(level)) {
			adapter.setCurrentCity(position);
			adapter.setData(pros.get(currentPro).getDistricts().get(position).getDistricts());
		} else {
			CityEntry pro = pros.get(currentPro);
			CityEntry city = pro.getDistricts().get(currentCity);
			CityEntry dis = city.getDistricts().get(position);
			CityParams params = new CityParams();
			params.province = pro.getName();
			params.proCode = pro.getAdcode();
			params.city = city.getName();
			params.cityCode = city.getAdcode();
			params.district = dis.getName();
			params.disCode = dis.getAdcode();
			setResult(RESULT_OK, new Intent().putExtra("city", params));
			finish();
		}
	}
}
