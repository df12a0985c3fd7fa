// Stand-in for the IM kit's chat helper: keeps the sent messages in memory.
package com.yuntongxun.kitsdk.ui.chatting.model;

import java.util.ArrayList;
import java.util.List;

import com.yuntongxun.ecsdk.ECMessage;

public class IMChattingHelper {
	private static final List<ECMessage> SENT = new ArrayList<ECMessage>();

	public static long sendECMessage(ECMessage msg) {
		SENT.add(msg);
		return SENT.size();
	}

	public static List<ECMessage> getSentMessages() {
		return SENT;
	}
}
