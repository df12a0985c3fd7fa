/*
 * Collects a star rating and a written review for one step of an order. starIn passes the phone,
 * order id and step under "fpho", "oid" and "steps", with request code 8. onClick either sets the
 * rating from the tapped star or, on submit, checks the input and hands everything to
 * CommOrderEvent.comment.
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
import com.meltavex.kh.android.event.CommOrderEvent;

import java.util.Arrays;
import java.util.List;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 评价 of one order step: 1-5 stars and a text, sent by CommOrderEvent, which then finishes.
 */
public class CommOrderActivity extends BaseActivity {
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.img_star1)
	ImageView img_star1;
	@InjectView(id=R.id.img_star2)
	ImageView img_star2;
	@InjectView(id=R.id.img_star3)
	ImageView img_star3;
	@InjectView(id=R.id.img_star4)
	ImageView img_star4;
	@InjectView(id=R.id.img_star5)
	ImageView img_star5;
	@InjectView(id=R.id.edt_comment)
	EditText edt_comment;
	/**
	 * The five stars in order, so a star's list index plus one is its rating.
	 */
	List<ImageView> stars;
	/**
	 * Zero means no star has been chosen yet, and submit refuses it.
	 */
	int star = 0;

	/**
	 * Opened for result with request code 8, which OrderActivity reloads on.
	 */
	public static void starIn(Activity activity, String fpho, String orderId, int steps) {
		Intent intent = new Intent(activity, CommOrderActivity.class);
		intent.putExtra("fpho", fpho);
		intent.putExtra("oid", orderId);
		intent.putExtra("steps", steps);
		activity.startActivityForResult(intent, 8);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_order);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("评价");
		stars = Arrays.asList(img_star1, img_star2, img_star3, img_star4, img_star5);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String text = edt_comment.getText().toString();
			// Stars are checked before text, so if both are missing the user sees only the star
			// message.
			if (star == 0) {
				Toast.makeText(this, "请选择星级", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(text)) {
				Toast.makeText(this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = getIntent();
				// A missing "steps" extra is sent as 0.
				new CommOrderEvent(this).comment(i.getStringExtra("fpho"), i.getStringExtra("oid"), i.getIntExtra("steps", 0), star, text);
			}
			break;
		default:
			// A star: it and the ones before it light up.
			star = stars.indexOf(v) + 1;
			for (int i = 0; i < 5; i++) {
				stars.get(i).setSelected(i < star);
			}
			break;
		}
	}
}
