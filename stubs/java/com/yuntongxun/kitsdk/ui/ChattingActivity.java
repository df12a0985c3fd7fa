// Stand-in for the IM kit's chat screen: the contact's name and the messages sent to it.
package com.yuntongxun.kitsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

public class ChattingActivity extends Activity {
	public static final String EXTRA_CONTACT = "contactId", EXTRA_NAME = "name", EXTRA_PHOTO = "headPhotoUrl";

	/**
	 * Lists only texts sent to this contact, with no input box, unlike the real chat screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String to = getIntent().getStringExtra(EXTRA_CONTACT);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(text(getIntent().getStringExtra(EXTRA_NAME)));
		for (ECMessage m : IMChattingHelper.getSentMessages()) {
			if (m.getTo() != null && m.getTo().equals(to) && m.getBody() instanceof ECTextMessageBody) {
				root.addView(text(((ECTextMessageBody) m.getBody()).getMessage()));
			}
		}
		setContentView(root);
	}

	private TextView text(String s) {
		TextView t = new TextView(this);
		t.setText(s);
		return t;
	}
}
