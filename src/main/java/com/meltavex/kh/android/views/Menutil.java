/*
 * Shows a vertical popup menu of buttons below an anchor view and reports each tap to MenuListener
 * with the button's index. A single static PopupWindow is shared by all calls. onMenuStart builds
 * and shows it when none is held, and closes it when one is, so repeated calls toggle the menu.
 * Every dismissal path nulls the field, so the next call rebuilds the menu from scratch.
 * setDraWableLeft places an icon at a button's left edge.
 */
package com.meltavex.kh.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meltavex.kh.android.R;

/**
 * 显示 menu
 */
public class Menutil {

	/**
	 * Non-null only while a menu built by onMenuStart is held. Because it is shared by every
	 * caller, at most one menu exists at a time.
	 */
	private static PopupWindow mPopupWindow;

	@SuppressLint("RtlHardcoded")
	public static void onMenuStart(final Context context, final MenuListener menuLinstener, String[] list,
			int[] IDs, View parentView, final int widthDp) {

		if (mPopupWindow == null) {

			LinearLayout view = new LinearLayout(context);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setBackgroundResource(R.drawable.bg_corner_white);
			// Converts dp to px with rounding. At density 2.0, 2dp gives (int)(4+0.5)=4 px of
			// padding, and widthDp 120 gives 240 px.
			int paddingLR = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
			view.setPadding(paddingLR, paddingLR, paddingLR, paddingLR);
			int width = (int) (widthDp * context.getResources().getDisplayMetrics().density + 0.5f);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Separator lines span the full menu width and are half a dp tall, rounded. At density
			// 3.0 that is (int)(1.5+0.5)=2 px.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
					(int) (0.5 * context.getResources().getDisplayMetrics().density + 0.5));
			for (int i = 0; i < list.length; i++) {
				Button btn = new Button(context);
				btn.setSingleLine();
				btn.setLayoutParams(params);
				btn.setText(list[i]);
				btn.setGravity(Gravity.CENTER);
				btn.setTextColor(context.getResources().getColor(R.color.color_type_text_selector));
				// A final copy of the loop index for the anonymous listener. It becomes the pos
				// passed to MenuListener.
				final int postion = i;
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						menuLinstener.onClick(postion, v);
					}
				});
				view.addView(btn);
				// Separators go only between buttons, so n items give n-1 lines.
				if (i < list.length - 1) {
					View lineView = new View(context);
					lineView.setLayoutParams(layoutParams);
					lineView.setPadding(2, 0, 2, 0);
					lineView.setBackgroundColor(context.getResources().getColor(R.color.default_line_color));
					view.addView(lineView);
				}
				btn.setBackgroundResource(R.drawable.bg_white_gray_selector);
			}

			// The popup wraps its content, so the fixed button width sets the menu width. It drops
			// down from parentView with no offset.
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.showAsDropDown(parentView, 0, 0);
			mPopupWindow.setOutsideTouchable(false);
			// The back key also closes the menu; the field is cleared so the next call builds it.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mPopupWindow = null;
				}
			});
			// A touch that reaches the container itself dismisses the menu. Returning false leaves
			// the event unconsumed.
			view.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
						mPopupWindow = null;
					}
					return false;
				}
			});
		} else {
			// A call while a menu is held closes it instead of opening another. If the held window
			// is not showing, nothing changes.
			onMenuStop();
		}

	}

	/**
	 * Bounds must be set before setCompoundDrawables, which uses them as given. Here the bounds
	 * are the drawable's minimum size, with 10dp of padding between icon and text.
	 */
	public static void setDraWableLeft(final Context context, int idLeft, Button btn) {
		Drawable drawableLeft = context.getResources().getDrawable(idLeft);
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
		btn.setCompoundDrawables(drawableLeft, null, null, null);
		btn.setCompoundDrawablePadding((int) (10 * context.getResources().getDisplayMetrics().density + 0.5f));
	}

	/**
	 * Acts only when the window is showing. dismiss also fires the dismiss listener, which clears
	 * the field as well.
	 */
	public static void onMenuStop() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	public interface MenuListener {
		void onClick(int pos, View view);

	}

}
