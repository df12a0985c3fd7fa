/*
 * Declares an empty public class in the utils package.
 */
package com.meltavex.kh.android.utils;

public class UploadUtils {
}
