// Stand-in for the IM kit's alert dialog, on Android's AlertDialog.
package com.yuntongxun.kitsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class ECAlertDialog extends AlertDialog {
	/** positive_or_negative: 1 = negative button, 2 = positive button. */
	public interface onDialogListener {
		void onDialog(int positive_or_negative, String edtString);
	}

	private ECAlertDialog(Context c) {
		super(c);
	}

	/** btn1Text/btn1 make the negative button, btn2Text/btn2 the positive one. */
	public static ECAlertDialog buildAlert(Context c, CharSequence message, CharSequence btn1Text,
			CharSequence btn2Text, DialogInterface.OnClickListener btn1, DialogInterface.OnClickListener btn2) {
		ECAlertDialog d = new ECAlertDialog(c);
		d.setMessage(message);
		d.setButton(BUTTON_NEGATIVE, btn1Text, btn1);
		d.setButton(BUTTON_POSITIVE, btn2Text, btn2);
		return d;
	}

	/** A dialog with an EditText; resId is unused (callers pass -1). */
	public static ECAlertDialog buildAlert(Context c, String title, int resId, String negText, String posText,
			final onDialogListener l) {
		ECAlertDialog d = new ECAlertDialog(c);
		d.setTitle(title);
		final EditText edit = new EditText(c);
		d.setView(edit);
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				l.onDialog(which == BUTTON_POSITIVE ? 2 : 1, edit.getText().toString());
			}
		};
		d.setButton(BUTTON_NEGATIVE, negText, click);
		d.setButton(BUTTON_POSITIVE, posText, click);
		return d;
	}
}
