/*
 * Stand-in for the Google Analytics tracking library, which no registry reached here serves. It
 * talks to no server: it only holds the app's opt-out and dry-run choices for EasyTracker.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public boolean appOptOut = false;
	public boolean dryRun = false;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	public Logger getLogger() {
		return logger;
	}
}
