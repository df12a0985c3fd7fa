/*
 * Collects a phone number, a verification code and a password for sign-up, and hands the network
 * work to RegisterEvent. The request-code button and the register button both check that the phone
 * is non-empty and matches the mobile format before calling the event. Registration also requires
 * a non-empty password.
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
import com.meltavex.kh.android.event.RegisterEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.RegexValidateUtil;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    RegisterEvent event;

    @InjectView(id = R.id.img_back)
    ImageView img_back;

    @InjectView(id = R.id.tv_title_name)
    TextView tv_name;

    @InjectView(id = R.id.et_moblie_num)
    EditText et_moblie_num;

    @InjectView(id = R.id.et_validation)
    EditText et_validation;

    @InjectView(id = R.id.et_psd)
    EditText et_psd;

    @InjectView(id = R.id.bt_validation)

    public Button bt_validation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initView();


    }

    private void initView() {
        tv_name.setText("注册");
        img_back.setVisibility(View.VISIBLE);

        // The event receives this activity and is created after the views are set up.
        event = new RegisterEvent(this);
        bt_validation.setClickable(true);

    }

    public RegisterEvent.onCounter onCounter;

    public void onClick(View v) {
        // The phone is read and trimmed once for both buttons, so surrounding spaces neither count
        // as input nor break the format check.
        String numPhone = et_moblie_num.getText().toString().trim();
        switch (v.getId()) {
            case R.id.bt_validation:
                // 获取验证码

                if (TextUtils.isEmpty(numPhone)) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A number that is non-empty but fails RegexValidateUtil.checkMobileNumber gets
                // its own toast, so the user can tell the two failures apart.
                if (!RegexValidateUtil.checkMobileNumber(numPhone)) {
                    Toast.makeText(RegisterActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                event.getCode(numPhone);
                break;
            case R.id.bt_register:

                // The code and the password are read only on the register branch, after trimming.
                String vaString = et_validation.getText().toString().trim();
                String psdStirng = et_psd.getText().toString().trim();

                // The checks run in order: phone empty, phone format, then password empty. The
                // first failure shows a toast and returns, so event.register runs only when all
                // three pass.
                if (TextUtils.isEmpty(numPhone)) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!RegexValidateUtil.checkMobileNumber(numPhone)) {
                    Toast.makeText(RegisterActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(psdStirng)) {
                    Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                event.register(numPhone, vaString, psdStirng);

                break;

            default:
                break;
        }
    }


}
