// Stand-in for the IM kit's file locations.
package com.yuntongxun.kitsdk.utils;

import android.os.Environment;

public class FileAccessor {
	public static final String IMESSAGE_IMAGE = Environment.getExternalStorageDirectory() + "/kh/image";
}
