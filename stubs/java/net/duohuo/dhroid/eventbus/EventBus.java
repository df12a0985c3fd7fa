// Stand-in for the dhroid framework's EventBus: fires named events to the @OnEvent methods on the main thread.
package net.duohuo.dhroid.eventbus;

import android.os.Handler;
import android.os.Looper;

public class EventBus {
	public void fireEvent(final String name) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			EventInjectUtil.fire(name);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					EventInjectUtil.fire(name);
				}
			});
		}
	}
}
