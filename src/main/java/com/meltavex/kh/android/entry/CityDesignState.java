/*
 * Read-only flag telling whether design service is open in a city.
 */
package com.meltavex.kh.android.entry;

/** Whether the city has design service (isopen 1). */
public class CityDesignState {
	private int isopen;

	public int getIsopen() {
		return isopen;
	}
}
