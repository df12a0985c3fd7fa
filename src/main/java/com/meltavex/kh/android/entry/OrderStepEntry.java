/*
 * Holds one order step's display data: three image ids, an int state and a name, each set and read
 * through plain accessors with no checks.
 */
package com.meltavex.kh.android.entry;

import java.util.List;

/** One tab of the order steps. */
public class OrderStepEntry {
	/**
	 * The four ints stay 0 and stepName stays null until a setter runs; no range is enforced on
	 * any of them.
	 */
	private int picDisID, picNorID, picSelectedID, states;
	private String stepName;

	public int getPicDisID() {
		return picDisID;
	}

	public void setPicDisID(int picDisID) {
		this.picDisID = picDisID;
	}

	public int getPicNorID() {
		return picNorID;
	}

	public void setPicNorID(int picNorID) {
		this.picNorID = picNorID;
	}

	public int getPicSelectedID() {
		return picSelectedID;
	}

	public void setPicSelectedID(int picSelectedID) {
		this.picSelectedID = picSelectedID;
	}

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	/** Never filled: the step's items are loaded from the server. */
	public List<OrderConEntry> getConEntryList() {
		return null;
	}
}
