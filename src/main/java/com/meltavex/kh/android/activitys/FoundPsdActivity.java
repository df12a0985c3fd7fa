/*
 * Recovers a password in two steps from one click handler. Each click reads the phone, code and
 * password fields. The code button checks only the phone, then asks FoundPsdEvent to send a code.
 * The next button checks the phone, code and password in order, then passes all three to vaCode.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.event.FoundPsdEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.RegexValidateUtil;

public class FoundPsdActivity extends BaseActivity {
	@InjectView(id = R.id.tv_title_name)
	TextView tv_name;
	@InjectView(id = R.id.et_validation)
	EditText et_validation;
	@InjectView(id = R.id.et_moblie_num)
	EditText et_moblie_num;
	@InjectView(id = R.id.et_psd)
	EditText et_psd;
	@InjectView(id = R.id.img_back)
	ImageView img_back;
	@InjectView(id = R.id.bt_validation)
	public Button bt_validation;
	FoundPsdEvent event;
	/**
	 * Public so code outside this class can reach the counter callback.
	 */
	public FoundPsdEvent.onCounter onCounter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_psd);
		initView();
	}

	private void initView() {
		tv_name.setText("找回密码");
		img_back.setVisibility(View.VISIBLE);
		event = new FoundPsdEvent(this);
		// The code button is made clickable when the screen opens.
		bt_validation.setClickable(true);
	}

	public void onClick(View v) {
		// All three fields are read and trimmed on every click, before the button is identified,
		// so input made of spaces counts as empty.
		String vaString = et_validation.getText().toString().trim();
		String numPhone = et_moblie_num.getText().toString().trim();
		String psdStirng = et_psd.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_next:

			// The checks stop at the first failure, show its message and return. For example, an
			// empty phone is reported before a missing code.
			if (TextUtils.isEmpty(numPhone)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!RegexValidateUtil.checkMobileNumber(numPhone)) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(vaString)) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(psdStirng)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			event.vaCode(numPhone, vaString, psdStirng);

			break;

		case R.id.bt_validation:
			// Sending a code needs only a non-empty phone in valid format; the code and password
			// fields are ignored here.
			if (TextUtils.isEmpty(numPhone)) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!RegexValidateUtil.checkMobileNumber(numPhone)) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			event.getCode(numPhone);
			break;
		default:
			break;
		}
	}

}
