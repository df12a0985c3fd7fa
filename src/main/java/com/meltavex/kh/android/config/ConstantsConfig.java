/*
 * Holds fixed lookup arrays. For example, a 3-star rating gives starLevel[2], "高级", and the
 * drawable star_numID[2].
 */
package com.meltavex.kh.android.config;

import com.meltavex.kh.android.R;

/** Shared arrays; starLevel and star_numID are indexed by star count minus one. */
public class ConstantsConfig {
	/** The five construction steps, in the order of the step drawables. */
	public static String[] stepArray = { "开工", "水电", "泥木", "油漆", "竣工" };
	public static String[] starLevel = { "初级", "中级", "高级", "特级", "大师" };
	/**
	 * Must stay at five drawables, in the same order as starLevel.
	 */
	public static int[] star_numID = { R.drawable.img_kh_order_star_normal,
			R.drawable.img_main_star_two_normal,
			R.drawable.img_main_star_three_normal,
			R.drawable.img_main_star_fore_normal,
			R.drawable.img_main_star_five_bright_normal };
}
