/*
 * Form for creating an order with a name, phone and ID card number, shown beside a read-only
 * summary of the user's house. onResume calls update, which copies the area, address and room
 * counts from the application's UserInfoEntry, so edits made in MyHouseActivity appear on return.
 * prefectInfo checks the form, and only then hands the three fields to
 * ForceCreateEvent.createOrder.
 */
package com.meltavex.kh.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.meltavex.kh.android.event.ForceCreateEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.RegexValidateUtil;

public class ForceCreateActivity extends BaseActivity{

	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;

	@InjectView(id=R.id.tv_house_area)
	TextView tv_area;
	@InjectView(id=R.id.img_back)
	ImageView img_back;

	@InjectView(id=R.id.ed_name)
	EditText ed_name;
	@InjectView(id=R.id.ed_phone)
	EditText ed_phone;
	@InjectView(id=R.id.ed_identify)
	EditText ed_identify;
	@InjectView(id=R.id.tv_apartment)
	TextView tv_apartment;
	@InjectView(id=R.id.tv_village)
	TextView tv_village;
	public UserInfoEntry myInfo;

	ForceCreateEvent event;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_forceman);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("创建订单");
		event = new ForceCreateEvent(this);
	}

	/**
	 * 更新
	 */
	public void update(){
		myInfo=getBaseApplication().getInfoEntry();
		// With no info entry, the house fields keep their layout text.
		if(myInfo!=null){
			tv_area.setText(myInfo.getHouse_area()+"㎡");
			tv_village.setText(myInfo.getAddr_detail());
			// Builds a room line from the five counts, for example 3室2厅1卫1厨1阳 for counts 3, 2, 1,
			// 1 and 1.
			tv_apartment.setText("户型："+myInfo.getBedroom_num()+"室"+myInfo.getSittingroom_num()
					+"厅"+myInfo.getBathroom_num()+"卫"+myInfo.getKitchen_num()+"厨"+myInfo.getBalcony_num()+"阳");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		update();
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.tv_edt:
			startActivity(new Intent(this, MyHouseActivity.class));
			break;
		case R.id.btn_submit:
			prefectInfo();
			break;
		default:
			break;
		}
	}
	
	private void prefectInfo() {
		String nameStirng = ed_name.getText().toString();
		String phoneString = ed_phone.getText().toString();
		String identifyString = ed_identify.getText().toString();
		// The checks run in order and only the first failure is shown: house data, name, phone
		// presence, phone format, ID presence, then ID validity.
		if (!isHouse()) {
			Toast.makeText(this, "请完善我的房子", Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(nameStirng)){
			Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(phoneString)){ 
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if(!RegexValidateUtil.checkMobileNumber(phoneString)){ 
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(identifyString)){
			Toast.makeText(this, "身份证不能为空", Toast.LENGTH_SHORT).show();
		}
		else {
			// IDCardValidate returns a message. A non-empty one is shown instead of submitting,
			// and an empty one lets the order go ahead.
			String idS = RegexValidateUtil.IDCardValidate(identifyString);
			if(!TextUtils.isEmpty(idS)){
				Toast.makeText(this, idS,Toast.LENGTH_SHORT).show();
			}
			else {
				event.createOrder(nameStirng, phoneString, identifyString);
			}
		}
	}
}
