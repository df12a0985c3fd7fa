// Stand-in for the dhroid framework's NetTask: callbacks of one DhNet request, run on the main thread.
package net.duohuo.dhroid.net;

import android.content.Context;

public abstract class NetTask {
	// Package-private: subclasses in other packages must not inherit fields.
	final Context ctx;

	public NetTask(Context context) {
		ctx = context;
	}

	/** The server answered with JSON (success or not). */
	public abstract void doInUI(Response response, Integer transfer);

	/** The request failed or the reply was not JSON; response.getMsg() says why. */
	public void onErray(Response response) {
	}
}
