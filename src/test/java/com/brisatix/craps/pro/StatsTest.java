/*
 * Plays a short session, then reads the StatsSimple screen through Table.visit, which pauses and
 * restarts the table around it. The first test checks the session, lifetime and per-region
 * figures, the title toggle, that the game survives the visit, and then the session reset. The
 * second test seeds a lifetime roll count in shared preferences before start and checks the casino
 * time derived from it.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	/** The text in row of the column with this id. */
	private static String cell(StatsSimple stats, int column, int row) {
		// The column is a LinearLayout with one TextView per row, so row is a child index counted
		// from 0.
		return ((TextView) ((LinearLayout) stats.findViewById(column)).getChildAt(row)).getText().toString();
	}

	private static String title(StatsSimple stats) {
		return ((TextView) stats.findViewById(R.id.stats_page_region_title)).getText().toString();
	}

	@Test
	public void figuresOfTheSessionThenReset() {
		long start = System.currentTimeMillis();
		Table t = new Table().firstRun("No, I opt out");
		t.bet(Table.CHIP_25, Table.PASS);
		// Each 7 on the come-out pays the $25 pass bet even money, and Ok closes the dialog shown
		// after each roll.
		t.roll(3, 4);
		Table.press("Ok");
		t.roll(3, 4);
		Table.press("Ok");

		t.menu(R.id.menu_stats);
		t.visit(StatsSimple.class, stats -> {
			assertEquals("Net Profit", cell(stats, R.id.basic_stats_current_name, 0));
			assertEquals("$50", cell(stats, R.id.basic_stats_current_value, 0));
			assertEquals("Rolls", cell(stats, R.id.basic_stats_current_name, 2));
			assertEquals("2", cell(stats, R.id.basic_stats_current_value, 2));
			assertEquals("2", cell(stats, R.id.basic_stats_lifetime_values, 2));
			// Two come-out hands: both profit per hand figures count them.
			assertEquals("$25", cell(stats, R.id.basic_stats_current_value, 3));
			assertEquals("$25", cell(stats, R.id.basic_stats_lifetime_values, 3));
			assertEquals("Pass Line", cell(stats, R.id.stats_page_basic_regions, 0));
			// Both come-out sevens count as pass line wins, which gives the $50 net.
			assertEquals("2", cell(stats, R.id.stats_page_basic_win, 0));
			assertEquals("$50", cell(stats, R.id.stats_page_basic_net, 0));
			assertEquals("Session totals per region", title(stats));
			stats.regionTotals.performClick();
			assertEquals("Lifetime totals per region", title(stats));
			assertEquals("Show Current", stats.regionTotals.getText().toString());
			stats.regionTotals.performClick();
			assertEquals("Session totals per region", title(stats));
			// The return button is driven by a touch down rather than a click.
			stats.returnToCraps.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		});
		assertEquals(2, t.game.currentTotalRolls);
		assertEquals(25, t.game.passLine.getTotalBetAmount());
		// 1000 to start, less the $25 still on the pass line, plus $50 won, gives 1025.
		assertEquals(1025, t.game.playerChips.getBalance());
		// The visit counts the time played once, however often the table saves.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(t.main).getLong("sessionTimeStat", 0)
				<= System.currentTimeMillis() - start);

		t.menu(R.id.menu_stats);
		t.visit(StatsSimple.class, stats -> {
			stats.resetCurrent.performClick();
			assertEquals("Are you sure?", Table.title());
			Table.press("Yes");
		});
		assertEquals("Session statistics have been reset.", Table.toast());
		// Reset brings the balance back to 1000 and clears bets and session rolls, while the
		// lifetime count keeps its 2 rolls.
		assertEquals(1000, t.game.playerChips.getBalance());
		assertEquals(0, t.game.totalBets());
		assertEquals(0, t.game.currentTotalRolls);
		assertEquals(2, t.game.totalRolls);
		t.finish();
	}

	@Test
	public void aLongLifetimeShowsItsCasinoTime() {
		// This is committed before the activity starts, so the activity reads 30,000 lifetime
		// rolls.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("totalRolls", 30000).commit();
		Table t = new Table().firstRun("No, I opt out");
		t.menu(R.id.menu_stats);
		// 30,000 rolls at 75 s each.
		t.visit(StatsSimple.class, stats -> assertEquals("625:00", cell(stats, R.id.basic_stats_lifetime_values, 6)));
		t.finish();
	}
}
