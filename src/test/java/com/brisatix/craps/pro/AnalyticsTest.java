/*
 * Checks that analytics hits depend on the player's first-run answer and on the useGoogleAnalytics
 * preference. Each test answers the first-run dialog, finishes the table and starts a new one,
 * because the tests expect the answer to take effect from the next start. Hits collect in the
 * shared sent list, which the @Before method empties. Most assertions read the last entry, to see
 * what the latest action reported.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private List<Map<String, String>> sent;

	@Before
	public void freshStandIn() {
		// The stand-in lives as long as the process, as the library does.
		GoogleAnalytics.getInstance(app).setAppOptOut(false);
		// The list outlives each test, so it is cleared here; without this, a last-entry check
		// could read a hit left by an earlier test.
		sent = EasyTracker.getInstance(app).sent;
		sent.clear();
	}

	/**
	 * Reads the stored answer, defaulting to false, so an unanswered or never-written preference
	 * reads as off.
	 */
	private boolean useGoogleAnalytics() {
		return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("useGoogleAnalytics", false);
	}

	@Test
	public void allowingSendsRollsMenuChoicesAndResetsFromTheNextStart() {
		Table first = new Table();
		// Nothing is tracked before the player answers.
		assertTrue(GoogleAnalytics.getInstance(app).appOptOut);
		first.firstRun("Yes, allow");
		assertTrue(useGoogleAnalytics());
		first.finish();
		// The second start is the first one that tracks; the press answers the prompt that a
		// restart shows.
		Table t = Table.restart();
		Table.press("Yes");
		t.bet(Table.CHIP_5, Table.PASS);
		t.roll(3, 4);
		// A come-out 7 from dice 3 and 4 is sent with category Roll, action comeOutWin and value
		// 7, and the first die goes in custom dimension 1.
		Map<String, String> roll = sent.get(sent.size() - 1);
		assertEquals("Roll", roll.get("category"));
		assertEquals("comeOutWin", roll.get("action"));
		assertEquals("7", roll.get("value"));
		assertEquals("3", roll.get("&cd1"));

		// Opening the set-money dialog is reported even when it is cancelled at once.
		t.menu(R.id.menu_setmoney);
		Table.press("Cancel");
		assertEquals("setmoney", sent.get(sent.size() - 1).get("action"));

		t.menu(R.id.menu_stats);
		t.visit(StatsSimple.class, stats -> {
			stats.resetCurrent.performClick();
			Table.press("Yes");
		});
		assertEquals("reset", sent.get(sent.size() - 1).get("category"));
		assertEquals("statsPage", sent.get(sent.size() - 1).get("action"));
		t.finish();
	}

	@Test
	public void optingOutTakesHoldAtTheNextStart() {
		Table t = new Table().firstRun("No, I opt out");
		assertFalse(useGoogleAnalytics());
		t.finish();
		Table again = new Table();
		assertTrue(GoogleAnalytics.getInstance(app).appOptOut);
		// Cleared so that only hits from this opted-out session are checked.
		sent.clear();
		again.menu(R.id.menu_setmoney);
		assertTrue(sent.isEmpty());
		Table.press("Cancel");

		again.menu(R.id.menu_settings);
		Table.press("Advanced");
		// Ticking the box turns tracking on in the same session, without a restart, as the
		// setmoney hit below shows.
		again.visit(superPreferenceSettingFragment.class,
				screen -> ((CheckBoxPreference) screen.findPreference("useGoogleAnalytics")).setChecked(true));
		again.menu(R.id.menu_setmoney);
		assertEquals("setmoney", sent.get(sent.size() - 1).get("action"));
		again.finish();
	}

	@Test
	public void advancedSettingsShownBeforeTheAnswerLeaveAnalyticsOff() {
		// With firstRun(null) the analytics question stays open; visiting the advanced screen must
		// not write true to the preference.
		Table t = new Table().firstRun(null);
		t.menu(R.id.menu_settings);
		Table.press("Advanced");
		t.visit(superPreferenceSettingFragment.class, screen -> {});
		assertFalse(useGoogleAnalytics());
		t.finish();
	}
}
