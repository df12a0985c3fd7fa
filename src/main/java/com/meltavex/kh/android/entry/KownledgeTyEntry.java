/*
 * Describes one knowledge tab: a name, a drawable id picSeleID and an int state, all set through
 * setters. No articles are held here.
 */
package com.meltavex.kh.android.entry;

import java.util.List;

/** One tab of the knowledge types. */
public class KownledgeTyEntry {
	private int picSeleID, states;
	private String tyName;

	public int getPicSeleID() {
		return picSeleID;
	}

	public void setPicSeleID(int picSeleID) {
		this.picSeleID = picSeleID;
	}

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public String getTyName() {
		return tyName;
	}

	public void setTyName(String tyName) {
		this.tyName = tyName;
	}

	/** Never filled: articles are loaded from the server. */
	public List<KownledgeEntry> getKownEntry() {
		return null;
	}
}
