// Stand-in for the dhroid framework's ImageLoaderUtil: image loading through Universal Image Loader.
package net.duohuo.dhroid.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {
	/** Called once by BaseApplication.onCreate. */
	public static void init(Context context) {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	/** Shows defaultResId while loading, for an empty url and on failure. */
	public static void disPlay(String url, ImageView iv, int defaultResId, ImageLoadingListener listener) {
		DisplayImageOptions o = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).build();
		ImageLoader.getInstance().displayImage(url, iv, o, listener);
	}

	public static void disPlay(String url, ImageView iv) {
		ImageLoader.getInstance().displayImage(url, iv);
	}
}
