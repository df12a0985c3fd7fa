// Stand-in for the IM kit's photo and drawable helpers.
package com.yuntongxun.kitsdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Failures are swallowed: a failed photo copy returns null and a failed bitmap save only prints
 * its stack trace.
 */
public class DemoUtils {
	/** Copies the picked image (data.getData()) into dir; returns the copy's path, or null. */
	public static String resolvePhotoFromIntent(Context ctx, Intent data, String dir) {
		if (data == null || data.getData() == null) {
			return null;
		}
		File d = new File(dir);
		d.mkdirs();
		File out = new File(d, System.currentTimeMillis() + ".jpg");
		try (InputStream in = ctx.getContentResolver().openInputStream(data.getData());
				OutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				os.write(buf, 0, n);
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveBitmapToLocal(File file, Bitmap bitmap) {
		try (OutputStream os = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Drawable getDrawables(Context ctx, int resId) {
		Drawable d = ctx.getResources().getDrawable(resId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
