// Stand-in for the IM kit's progress dialog, on Android's ProgressDialog.
package com.yuntongxun.kitsdk.view;

import android.app.ProgressDialog;
import android.content.Context;

public class ECProgressDialog extends ProgressDialog {
	public ECProgressDialog(Context c) {
		super(c);
	}

	public void setPressText(String text) {
		setMessage(text);
	}
}
