/*
 * A ClickableSpan that draws its text in a color from the activity's resources without an
 * underline and forwards each click to the supplied listener's TextViewClick.
 */
package com.meltavex.kh.android.views;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.kh.android.R;

public class TextClickSpan extends ClickableSpan {

	Activity activity;
	onTextViewClickLinenter textViewClickLinenter;

	public TextClickSpan(Activity activity,
			onTextViewClickLinenter textViewClickLinenter) {
		super();
		this.textViewClickLinenter = textViewClickLinenter;
		this.activity = activity;

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The color is looked up on every redraw, so the activity passed in must be non-null.
		ds.setColor(activity.getResources().getColor(
				R.color.color_blue_seletor));
		ds.setUnderlineText(false); // 去掉下划线
	}

	@Override
	public void onClick(View v) {
		textViewClickLinenter.TextViewClick();
	}

	public interface onTextViewClickLinenter {
		void TextViewClick();
	}
}
