/*
 * Stand-in for the Google Analytics tracking library's field names (see GoogleAnalytics).
 */
package com.google.analytics.tracking.android;

public class Fields {

	public static String customDimension(int index) {
		return "&cd" + index;
	}
}
