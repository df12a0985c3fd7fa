/*
 * Starts the gallery or camera for a result and shrinks image files into bitmaps. The two
 * launchers report back through the calling Activity's onActivityResult with request codes 4
 * (gallery) and 3 (camera). The camera path returns its output file path at once, so the caller
 * can read the file once that result arrives. getimage decodes in two passes, bounds first and
 * then pixels with a power-of-two sample size, and then re-encodes as JPEG so the quality loss
 * shows in the returned bitmap.
 */
package com.meltavex.kh.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.yuntongxun.kitsdk.utils.FileAccessor;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Camera / gallery intents and scaled-down images. */
public class PhotoUtils {
	/**
	 * The class has no fields, so every caller shares this one instance without any setup.
	 */
	private static final PhotoUtils instance = new PhotoUtils();

	public static PhotoUtils getInstance() {
		return instance;
	}

	/** Opens the gallery; the result comes back with request code 4. */
	public void handleSelectImageIntent(Activity activity) {
		Intent in = new Intent(Intent.ACTION_PICK);
		// Picking from the external images collection means the result's data is a Uri into that
		// store, not a file path.
		in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(in, 4);
	}

	/** Opens the camera writing to a new file (request code 3); returns that file's path. */
	public String handleTackPicture(Activity activity) {
		File dir = new File(FileAccessor.IMESSAGE_IMAGE);
		// mkdirs returns false when the folder already exists; the result is ignored, so an
		// existing folder is fine.
		dir.mkdirs();
		// A millisecond timestamp names each shot, so successive photos do not overwrite each
		// other.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(in, 3);
		// The path is returned before the camera has written anything; read it only after the
		// result for code 3 arrives with RESULT_OK.
		return file.getAbsolutePath();
	}

	public static Bitmap getimage(String path) {
		// Defaults: fit within 480 by 800 and re-encode at JPEG quality 80.
		return getimage(path, 480f, 800f, 80);
	}

	/** Decodes path shrunk by a power of two to fit w x h, then re-encodes it as JPEG of that quality; null if unreadable. */
	public static Bitmap getimage(String path, float w, float h, int quality) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated. If the file cannot be read, the sizes are not positive, so the loop below
		// exits at size 1 and the second decode returns null.
		BitmapFactory.decodeFile(path, op);
		int size = 1;
		// Halves until both integer-divided sides fit. For example, 2000x1500 against 480x800:
		// size 2 gives 1000 wide, 4 gives 500, and 8 gives 250x187, so size ends at 8.
		while (op.outWidth / size > w || op.outHeight / size > h)
			size *= 2;
		// The flag must be cleared, or the second decode would again return sizes only and give no
		// bitmap.
		op.inJustDecodeBounds = false;
		op.inSampleSize = size;
		Bitmap bm = BitmapFactory.decodeFile(path, op);
		if (bm == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compressing and decoding again bakes the JPEG loss at this quality into the result; the
		// pixel size stays the sampled one.
		bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] b = out.toByteArray();
		Bitmap r = BitmapFactory.decodeByteArray(b, 0, b.length);
		// If the re-encoded bytes fail to decode, the sampled bitmap is returned rather than null.
		return r != null ? r : bm;
	}
}
