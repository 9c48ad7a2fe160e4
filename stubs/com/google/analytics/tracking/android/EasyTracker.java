/*
 * Stand-in for the Google Analytics tracking library's tracker (see GoogleAnalytics). It sends
 * nothing anywhere: while the app has not opted out, it keeps the hits it is sent, so a run can
 * see them. Activity starts and stops, which the real tracker reports as screen views, are not
 * kept.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;

	private final Context context;
	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	private EasyTracker(Context context) {
		this.context = context;
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker(context.getApplicationContext());
		}
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public synchronized void send(Map<String, String> hit) {
		if (!GoogleAnalytics.getInstance(context).appOptOut) {
			sent.add(hit);
		}
	}
}
