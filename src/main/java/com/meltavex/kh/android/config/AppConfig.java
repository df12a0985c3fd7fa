/*
 * Holds the customer service phone number, once as plain digits and once as a display title.
 */
package com.meltavex.kh.android.config;

/** App constants. The service number is a placeholder. */
public class AppConfig {
	public static final String SERVICE_PHONE_NUMBER = "4008001234";
	public static final String SERVICE_PHONE_NUMBER_TITLE = "客服热线：400-800-1234";
}
