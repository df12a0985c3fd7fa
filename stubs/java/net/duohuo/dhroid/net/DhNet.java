// Stand-in for the dhroid framework's DhNet: HTTP GET/POST off the main thread, answer on the main thread.
package net.duohuo.dhroid.net;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.IocContainer;

/**
 * Requests run on three daemon threads; params are form-encoded into the body for POST or appended
 * to the URL for GET, and the reply reaches doInUI only when it parses as a JSON object, with
 * transfer always 0.
 */
public class DhNet {
	private static final ExecutorService EXEC = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "DhNet");
		t.setDaemon(true);
		return t;
	});
	private final String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public DhNet(String url) {
		this.url = url;
	}

	public void addParam(String key, Object value) {
		params.put(key, String.valueOf(value));
	}

	public void doGet(NetTask task) {
		send(false, false, null, task);
	}

	public void doGet(boolean showDialog, String msg, NetTask task) {
		send(false, showDialog, msg, task);
	}

	public void doPost(NetTask task) {
		send(true, false, null, task);
	}

	public void doPostInDialog(String msg, NetTask task) {
		send(true, true, msg, task);
	}

	private void send(final boolean post, boolean showDialog, String msg, final NetTask task) {
		IDialog idialog = IocContainer.getShare().get(IDialog.class);
		final Dialog dialog = showDialog && idialog != null ? idialog.showProgressDialog(task.ctx, msg) : null;
		if (dialog != null) dialog.show();
		EXEC.execute(() -> {
			String text = null;
			try {
				StringBuilder q = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (q.length() > 0) q.append('&');
					q.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
				// Example: url a?x=1 with param b=2 gives a?x=1&b=2.
				String target = post || q.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + q;
				HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
				if (post) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = c.getOutputStream();
					out.write(q.toString().getBytes("UTF-8"));
					out.close();
				}
				InputStream in = c.getInputStream();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
				in.close();
				text = buf.toString("UTF-8");
			} catch (IOException e) {
				// text stays null: onErray
			}
			final Response r = new Response(text);
			new Handler(Looper.getMainLooper()).post(() -> {
				if (dialog != null) dialog.dismiss();
				if (r.json != null) task.doInUI(r, 0);
				else task.onErray(r);
			});
		});
	}
}
