/*
 * Signs the user in with a phone number and password. onClick validates the fields and hands them
 * to LoginEvent.login, and LoginEvent then calls back login(phone), which connects the ECDeviceKit
 * session. The user's info is requested and MainActivity brought forward only when that connection
 * succeeds; this screen then closes. Registration and password recovery open as separate screens
 * on top.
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
import com.meltavex.kh.android.event.LoginEvent;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.listener.OnConnectSDKListener;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.RegexValidateUtil;

/**
 * 登录: phone and password, then LoginEvent; once the IM stand-in connects, the user's info is
 * fetched and MainActivity opens.
 */
public class LoginActivity extends BaseActivity {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.et_moblie_num)
	EditText et_moblie_num;
	@InjectView(id=R.id.et_psd)
	EditText et_psd;
	LoginEvent event;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("登录");
		event = new LoginEvent(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Same checks and wording as RegisterActivity.
			String phone = et_moblie_num.getText().toString().trim();
			String psd = et_psd.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if (!RegexValidateUtil.checkMobileNumber(phone)) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(psd)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				event.login(phone, psd);
			}
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.tv_found_psd:
			startActivity(new Intent(this, FoundPsdActivity.class));
			break;
		}
	}

	/**
	 * Called by LoginEvent after a successful login reply.
	 */
	public void login(String phone) {
		ECDeviceKit.login(this, phone, new OnConnectSDKListener() {
			@Override
			public void onConnectState(ECDevice.ECConnectState state, ECError error) {
				// Every state, failures included, goes to LoginEvent first; the steps below run
				// only on success.
				event.onConnectState(state, error);
				if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
					// The info request starts before this activity finishes and uses it as the
					// context.
					event.getInfo(LoginActivity.this);
					// Back to the MainActivity below, if any, instead of stacking a second one.
					startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
					// Finishing keeps the login screen out of the back stack.
					finish();
				}
			}
		});
	}
}
