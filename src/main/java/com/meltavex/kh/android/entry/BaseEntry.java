/*
 * Makes subclasses Serializable with a fixed serialVersionUID, so they can travel in Intent
 * extras.
 */
package com.meltavex.kh.android.entry;

import java.io.Serializable;

/** Base of the entries that travel in Intent extras. */
public class BaseEntry implements Serializable {
	private static final long serialVersionUID = 1L;
}
