/*
 * Stand-in for the Google Analytics tracking library's logger (see GoogleAnalytics): it keeps the
 * level it is given.
 */
package com.google.analytics.tracking.android;

public class Logger {

	public enum LogLevel {
		VERBOSE
	}

	public LogLevel level;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}
}
