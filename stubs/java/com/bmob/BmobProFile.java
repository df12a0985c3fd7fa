// Stand-in for the cloud file store: "uploads" by copying into the app's files dir, answers file:// URLs.
package com.bmob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobFile;

import com.bmob.btp.callback.UploadBatchListener;
import com.bmob.btp.callback.UploadListener;

/**
 * Copies each file on a new thread into files/bmob under its own name, overwriting any earlier
 * copy, and posts callbacks to the main thread; errors always carry code -1.
 */
public class BmobProFile {
	private final Context ctx;

	private BmobProFile(Context ctx) {
		this.ctx = ctx;
	}

	public static BmobProFile getInstance(Context ctx) {
		return new BmobProFile(ctx);
	}

	public void upload(final String path, final UploadListener l) {
		new Thread(() -> {
			try {
				File f = copy(path);
				String url = "file://" + f.getAbsolutePath();
				ui(() -> {
					l.onProgress(100);
					l.onSuccess(f.getName(), url, new BmobFile(f.getName(), url));
				});
			} catch (IOException e) {
				ui(() -> l.onError(-1, e.toString()));
			}
		}).start();
	}

	public void uploadBatch(final String[] paths, final UploadBatchListener l) {
		new Thread(() -> {
			int n = paths.length;
			String[] names = new String[n], urls = new String[n];
			BmobFile[] files = new BmobFile[n];
			try {
				for (int i = 0; i < n; i++) {
					File f = copy(paths[i]);
					names[i] = f.getName();
					urls[i] = "file://" + f.getAbsolutePath();
					files[i] = new BmobFile(names[i], urls[i]);
					int k = i + 1;
					ui(() -> l.onProgress(k, 100, n, k * 100 / n));
				}
				ui(() -> l.onSuccess(true, names, urls, files));
			} catch (IOException e) {
				ui(() -> l.onError(-1, e.toString()));
			}
		}).start();
	}

	private static void ui(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private File copy(String path) throws IOException {
		File src = new File(path), dir = new File(ctx.getFilesDir(), "bmob"), out = new File(dir, src.getName());
		dir.mkdirs();
		try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				os.write(buf, 0, n);
			}
		}
		return out;
	}
}
