/*
 * Edits a five-count house layout: rooms, halls, bathrooms, kitchens and balconies. A caller opens
 * it through startIn with request code 6 and passes the current ApartMentParams under "params".
 * onCreate shows the counts, and each minus or plus click changes one count in that same object,
 * passing the matching TextView along. 确定 sends the object back under the same key with RESULT_OK.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.params.ApartMentParams;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 户型: counts of 室, 厅, 卫, 厨, 阳 with minus and plus; 确定 returns them under "params".
 */
public class ApartmentActivity extends BaseActivity {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.tv_room)
	TextView tv_room;
	@InjectView(id=R.id.tv_parlour)
	TextView tv_parlour;
	@InjectView(id=R.id.tv_bathroom)
	TextView tv_bathroom;
	@InjectView(id=R.id.tv_kitchen)
	TextView tv_kitchen;
	@InjectView(id=R.id.tv_balcony)
	TextView tv_balcony;
	/**
	 * The one object that every button edits in place and that 确定 returns; never null after
	 * onCreate.
	 */
	ApartMentParams params;

	public static void startIn(Activity activity, ApartMentParams params) {
		Intent intent = new Intent(activity, ApartmentActivity.class);
		intent.putExtra("params", params);
		// Request code 6 is the value MyHouseActivity.onActivityResult matches to save a layout.
		activity.startActivityForResult(intent, 6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apartment);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("户型");
		params = (ApartMentParams) getIntent().getSerializableExtra("params");
		// A missing extra starts from a fresh ApartMentParams with that class's default counts.
		if (params == null) {
			params = new ApartMentParams();
		}
		// The counts are ints, and setText(int) would read one as a resource id, so the "" prefix
		// turns each into text first.
		tv_room.setText("" + params.getRoom());
		tv_parlour.setText("" + params.getParlour());
		tv_bathroom.setText("" + params.getBathroom());
		tv_kitchen.setText("" + params.getKitchen());
		tv_balcony.setText("" + params.getBalcony());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_room_reduce:
			params.reduceRoom(tv_room);
			break;
		case R.id.tv_room_add:
			params.addRoom(tv_room);
			break;
		case R.id.tv_parlour_reduce:
			params.reduceParlour(tv_parlour);
			break;
		case R.id.tv_parlour_add:
			params.addParlour(tv_parlour);
			break;
		case R.id.tv_bathroom_reduce:
			params.reduceBathroom(tv_bathroom);
			break;
		case R.id.tv_bathroom_add:
			params.addBathroom(tv_bathroom);
			break;
		case R.id.tv_kitchen_reduce:
			params.reduceKitchen(tv_kitchen);
			break;
		case R.id.tv_kitchen_add:
			params.addKitchen(tv_kitchen);
			break;
		case R.id.tv_balcony_reduce:
			params.reduceBalcony(tv_balcony);
			break;
		case R.id.tv_balcony_add:
			params.addBalcony(tv_balcony);
			break;
		case R.id.btn_submit:
			// The edited object itself goes back under "params", the key MyHouseActivity reads.
			setResult(RESULT_OK, new Intent().putExtra("params", params));
			finish();
			break;
		}
	}
}
