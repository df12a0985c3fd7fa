// Stand-in for the IM SDK's message: a plain holder.
package com.yuntongxun.ecsdk;

/**
 * A plain holder: setters only store values, and createECMessage sets nothing but the type.
 */
public class ECMessage {
	public enum Type { TXT }
	public enum Direction { SEND }

	private Type type;
	private String form, to, sessionId;
	private long msgTime, id;
	private Direction direction;
	private ECMessageBody body;

	public static ECMessage createECMessage(Type type) {
		ECMessage m = new ECMessage();
		m.type = type;
		return m;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public void setBody(ECMessageBody body) {
		this.body = body;
	}

	public ECMessageBody getBody() {
		return body;
	}

	public void setId(long id) {
		this.id = id;
	}
}
