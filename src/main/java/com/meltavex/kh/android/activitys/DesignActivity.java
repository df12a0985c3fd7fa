/*
 * Screen with two alternate layouts, chosen by the isPen extra, plus a phone form. starIn packs
 * isPen, and onCreate reads it and calls update: isPen 1 shows ll_design and any other value shows
 * ll_no_design. onClick is bound from the layout. It checks the typed number before
 * DesignEvent.submitOrder, dials the service line, or shows a confirm dialog after a login check.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.config.AppConfig;
import com.meltavex.kh.android.event.DesignEvent;
import com.meltavex.kh.android.utils.CommonUtils;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import net.duohuo.dhroid.OnLoginListener;
import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.RegexValidateUtil;

public class DesignActivity extends BaseActivity{

	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;

	@InjectView(id=R.id.img_back)
	ImageView img_back;

	@InjectView(id=R.id.ll_no_design)
	LinearLayout ll_no_design;
	@InjectView(id=R.id.ll_design)
	LinearLayout ll_design;

	@InjectView(id=R.id.edt_phone)
	EditText edt_phone;

	@InjectView(id=R.id.tv_phone_no)
	TextView tv_phone_no;
	@InjectView(id=R.id.tv_phone)
	TextView tv_phone;
	DesignEvent event;
	/**
	 * Mirrors the isPen extra, and is 0 when the extra is absent.
	 */
	public int isPen = 0;
	
	public static void starIn(Activity activity,int isPen){
		Intent deIntent=new Intent(activity, DesignActivity.class);
		deIntent.putExtra("isPen", isPen);
		activity.startActivity(deIntent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("我要设计");
		tv_phone.setText(AppConfig.SERVICE_PHONE_NUMBER_TITLE);
		tv_phone_no.setText(AppConfig.SERVICE_PHONE_NUMBER_TITLE);
		event =new DesignEvent(this);
		isPen=getIntent().getIntExtra("isPen", 0);
		update(isPen == 1);
	}

	/**
	 * After each call exactly one of the two layouts is visible. The method is public, so the
	 * layout can be switched again after onCreate.
	 */
	public void update(boolean isOpen){
		if(isOpen){
			ll_no_design.setVisibility(View.GONE);
			ll_design.setVisibility(View.VISIBLE);
		}else{
			ll_design.setVisibility(View.GONE);
			ll_no_design.setVisibility(View.VISIBLE);
		}
	}
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_submit:
			// The number is trimmed, so spaces around it do not fail either check. The empty check
			// comes first, and each failure returns without submitting.
			String numPhone = edt_phone.getText().toString().trim();
			if(TextUtils.isEmpty(numPhone)){
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!RegexValidateUtil.checkMobileNumber(numPhone)){
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			event.submitOrder(numPhone);
			break;
		// The phone number text and the phone icon dial the same service line.
		case R.id.tv_phone_no:
			CommonUtils.callSerVicePhone(this);
			break;
		case R.id.img_msg:
			// isLogin reports the state through the callback, and nothing is shown when the user
			// is not logged in.
			isLogin(new OnLoginListener() {
				@Override
				public void onLoginState(boolean islogin) {
					if(islogin) {
						ECAlertDialog.buildAlert(DesignActivity.this, "确认后将与客服进行沟通？", "取消", "确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
					}
				}
			});
			break;
		case R.id.img_phone:
			CommonUtils.callSerVicePhone(this);
			break;
		default:
			break;
		}
	}
	
}
