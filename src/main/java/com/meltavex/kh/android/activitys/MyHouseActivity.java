/*
 * Shows and edits the house details held in the application's UserInfoEntry. Every edit goes
 * through save, which calls MyHouseEvent.perfectInfo with all fields: the edited one is replaced
 * and the rest are taken from myInfo, so one edit resends the others unchanged. City and layout
 * come back from CitySelectActivity (code 5) and ApartmentActivity (code 6) in onActivityResult,
 * while village and area come from a text dialog. update is public so the screen can be refreshed
 * from outside after the info changes.
 */
package com.meltavex.kh.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.meltavex.kh.android.event.MyHouseEvent;
import com.meltavex.kh.android.params.ApartMentParams;
import com.meltavex.kh.android.params.CityParams;
import com.yuntongxun.kitsdk.utils.ToastUtil;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 我的房屋: city, village, layout and area of the user's info. Each edit is saved through
 * MyHouseEvent.perfectInfo (type 1 city, 2 village, 3 layout, 4 area) with the other values kept.
 */
public class MyHouseActivity extends BaseActivity {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.tv_city)
	TextView tv_city;
	@InjectView(id=R.id.tv_village)
	TextView tv_village;
	@InjectView(id=R.id.tv_apartment)
	TextView tv_apartment;
	@InjectView(id=R.id.tv_area)
	TextView tv_area;
	/**
	 * Copy of the application's info, refreshed only by update.
	 */
	public UserInfoEntry myInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_house);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("我的房屋");
		update();
	}

	public void update() {
		myInfo = getBaseApplication().getInfoEntry();
		// With no info, the labels keep their layout text.
		if (myInfo != null) {
			tv_city.setText("城市：" + str(myInfo.getAddr()));
			tv_village.setText("小区：" + str(myInfo.getAddr_detail()));
			// For example, counts 3, 2, 1, 1, 1 read "户型：3室2厅1卫1厨1阳".
			tv_apartment.setText("户型：" + myInfo.getBedroom_num() + "室" + myInfo.getSittingroom_num() + "厅" + myInfo.getBathroom_num() + "卫" + myInfo.getKitchen_num() + "厨" + myInfo.getBalcony_num() + "阳");
			// The unit is appended only to a non-empty area, so "90" shows as "面积：90㎡".
			tv_area.setText("面积：" + (TextUtils.isEmpty(myInfo.getHouse_area()) ? "" : myInfo.getHouse_area() + "㎡"));
		}
	}

	/**
	 * Keeps the word "null" out of the labels when a field is missing.
	 */
	static String str(String s) {
		return s == null ? "" : s;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			CitySelectActivity.startIn(this);
			break;
		case R.id.tv_village:
			input("小区", 2);
			break;
		case R.id.tv_apartment:
			ApartmentActivity.startIn(this, house());
			break;
		case R.id.tv_area:
			input("面积", 4);
			break;
		}
	}

	/** The current layout counts of myInfo. */
	ApartMentParams house() {
		ApartMentParams p = new ApartMentParams();
		p.setRoom(myInfo.getBedroom_num());
		p.setParlour(myInfo.getSittingroom_num());
		p.setKitchen(myInfo.getKitchen_num());
		p.setBathroom(myInfo.getBathroom_num());
		p.setBalcony(myInfo.getBalcony_num());
		return p;
	}

	/**
	 * Only the layout counts are spread out of p; type is passed through unchanged with all the
	 * values.
	 */
	void save(int type, String city, ApartMentParams p, String area, String village) {
		new MyHouseEvent(this).perfectInfo(type, city, p.getRoom(), p.getParlour(), p.getKitchen(), p.getBathroom(), p.getBalcony(), area, village);
	}

	void input(final String title, final int type) {
		ECAlertDialog.buildAlert(this, title, -1, "取消", "确定", new ECAlertDialog.onDialogListener() {
			@Override
			public void onDialog(int positive_or_negative, String edtString) {
				// Only 2 goes on; any other value closes the dialog without saving.
				if (positive_or_negative != 2) {
					return;
				}
				if (TextUtils.isEmpty(edtString)) {
					ToastUtil.showMessage(title + "不能为空");
				} else {
					// For example, typing 90 for 面积 (type 4) sends area "90" with the stored
					// village; type 2 does the reverse.
					save(type, myInfo.getAddr(), house(), type == 4 ? edtString : myInfo.getHouse_area(), type == 2 ? edtString : myInfo.getAddr_detail());
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, as when a picker ends without setResult, saves nothing.
		if (data == null) {
			return;
		}
		if (requestCode == 5) {
			CityParams c = (CityParams) data.getSerializableExtra("city");
			// The names are joined as "province,city,district"; the adcodes are not sent.
			save(1, c.province + "," + c.city + "," + c.district, house(), myInfo.getHouse_area(), myInfo.getAddr_detail());
		} else if (requestCode == 6) {
			save(3, myInfo.getAddr(), (ApartMentParams) data.getSerializableExtra("params"), myInfo.getHouse_area(), myInfo.getAddr_detail());
		}
	}
}
