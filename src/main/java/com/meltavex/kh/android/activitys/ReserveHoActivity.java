/*
 * Collects a measurement-booking request for the professional passed in as the "entry" extra:
 * city, community name, floor area and apartment layout. City and layout come back from
 * CitySelectActivity and ApartmentActivity through onActivityResult, which fills cityParams and
 * apartParams. The layout may instead be prefilled from the logged-in user's profile in onCreate.
 * reserve() checks the fields in a fixed order and hands the complete set to ReserveHoEvent. The
 * isHouse flag links these steps: it records that a layout is known, and submission is refused
 * until it is true.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.entry.ForceManEntry;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.meltavex.kh.android.event.ReserveHoEvent;
import com.meltavex.kh.android.params.ApartMentParams;
import com.meltavex.kh.android.params.CityParams;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class ReserveHoActivity extends BaseActivity{
	/**
	 * Supplies the phone number sent with the booking; it is read from the launching intent, so
	 * the activity expects to be opened through startIn.
	 */
	ForceManEntry entry;
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_name;
	@InjectView(id=R.id.tv_city)
	TextView tv_city;
	@InjectView(id=R.id.tv_apartment)
	TextView tv_apartment;
	@InjectView(id=R.id.edt_mine_square)
	EditText edt_mine_square;
	@InjectView(id=R.id.ed_village)
	EditText ed_village;
	
	CityParams cityParams;
	/**
	 * Starts as an empty object so the layout picker always receives one; any layout returned from
	 * the picker replaces it.
	 */
	ApartMentParams apartParams=new ApartMentParams();
	ReserveHoEvent event;
	boolean isHouse=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserveho);
		tv_name.setText("预约量房");
		img_back.setVisibility(View.VISIBLE);
		event=new ReserveHoEvent(this);
		entry=(ForceManEntry) getIntent().getSerializableExtra("entry");
		UserInfoEntry myInfo=getBaseApplication().getInfoEntry();
		// Copies the profile's room counts into apartParams so a user with a stored layout can
		// submit without opening the picker, e.g. 3 bedrooms, 2 sitting rooms, 1 bathroom, 1
		// kitchen and 1 balcony show as "户型：3室2厅1卫1厨1阳".
		if(isHouse()){
			apartParams.setBalcony(myInfo.getBalcony_num());
			apartParams.setBathroom(myInfo.getBathroom_num());
			apartParams.setKitchen(myInfo.getKitchen_num());
			apartParams.setParlour(myInfo.getSittingroom_num());
			apartParams.setRoom(myInfo.getBedroom_num());
			tv_apartment.setText("户型："+myInfo.getBedroom_num()+"室"+myInfo.getSittingroom_num()+"厅"+myInfo.getBathroom_num()+"卫"+myInfo.getKitchen_num()+"厨"+myInfo.getBalcony_num()+"阳");
			isHouse=true;
		}
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_submit:
			reserve();
			break;
		case R.id.ll_city_select:
			CitySelectActivity.startIn(ReserveHoActivity.this);
			break;
		case R.id.ll_apartment:
			ApartmentActivity.startIn(ReserveHoActivity.this, apartParams);
			break;
		}
	}

	public static void startIn(Activity context,ForceManEntry entry){
		Intent intent=new Intent(context, ReserveHoActivity.class);
		intent.putExtra("entry", entry);
		context.startActivity(intent);
	}
	
	private void reserve(){
		String villageString=ed_village.getText().toString();
		String areaString=edt_mine_square.getText().toString();
		// Only the first failing check shows a toast, in the order city, community, area, then
		// layout; the area goes on as typed text with no numeric check.
		if(cityParams==null){
			Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(villageString)){
			Toast.makeText(this, "小区不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(areaString)){
			Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
		}else if(!isHouse){
			Toast.makeText(this, "户型选择不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// Location is joined as "province,city,district", e.g. "A,B,C"; the counts are passed
			// as room, parlour, kitchen, bathroom, balcony, which differs from the on-screen
			// order.
			event.reserve(entry.getPhone(), cityParams.province+","+cityParams.city+","+cityParams.district, apartParams.getRoom(), apartParams.getParlour(), apartParams.getKitchen(), apartParams.getBathroom(), apartParams.getBalcony(),areaString,villageString);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no data, which leaves earlier selections untouched.
		if(data!=null){
			if(requestCode==5){
				cityParams=(CityParams) data.getSerializableExtra("city");
				if(cityParams!=null){
					tv_city.setText(cityParams.city+"("+cityParams.district+")");
				}
			}
			if(requestCode==6){
				apartParams=(ApartMentParams) data.getSerializableExtra("params");
				// isHouse is set only for a non-null result; this label has no "户型：" prefix,
				// unlike the one built in onCreate.
				if(apartParams!=null){
					isHouse=true;
					tv_apartment.setText(apartParams.getRoom()+"室"+apartParams.getParlour()+"厅"+apartParams.getBathroom()+"卫"+apartParams.getKitchen()+"厨"+apartParams.getBalcony()+"阳");
				}
			}
		}
	}
	
}
