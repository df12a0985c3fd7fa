/*
 * Two triggers BaseEvent implements: a no-argument one, and one taking a NetTask.
 */
package com.meltavex.kh.android.event;

import net.duohuo.dhroid.net.NetTask;

public interface EventListener {

	void onEventOccured();

	void onEventOccured(NetTask task);
}
