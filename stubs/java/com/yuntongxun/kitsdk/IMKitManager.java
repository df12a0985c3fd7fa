// Stand-in for the IM kit's manager: opens the chat screen for a contact.
package com.yuntongxun.kitsdk;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ChattingActivity;

/**
 * Opens ChattingActivity in a new task and records the last contact id.
 */
public class IMKitManager {
	private String lastContact;

	public void startConversationActivity(String contactId, String name, String headPhotoUrl) {
		lastContact = contactId;
		Context c = CCPAppManager.getContext();
		c.startActivity(new Intent(c, ChattingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(ChattingActivity.EXTRA_CONTACT, contactId).putExtra(ChattingActivity.EXTRA_NAME, name)
				.putExtra(ChattingActivity.EXTRA_PHOTO, headPhotoUrl));
	}

	public String getLastContact() {
		return lastContact;
	}
}
