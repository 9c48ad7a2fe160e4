/*
 * Checks that plain taps show information rather than place bets: a region's help dialog, the
 * winnings dialog with its collect button, and the stats activity opened from the dealer's box.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void tapsOpenRegionHelpWinningsAndStats() {
		Table t = new Table().firstRun("No, I opt out");
		t.tap(Table.FIELD);
		assertEquals("Field Bet", Table.title());
		assertEquals("Wins when a 2, 3, 4, 9, 10, 11 or 12 are rolled.",
				((TextView) Table.dialog().findViewById(R.id.helpDialog_winsWhen)).getText().toString());
		Table.press("OK");

		// A $5 pass line bet and a come-out 11 win $5 into the winnings pile; the Ok closes the
		// win dialog.
		t.bet(Table.CHIP_5, Table.PASS);
		t.roll(5, 6);
		Table.press("Ok");
		t.tap(Table.WINNINGS);
		assertEquals("Winnings", Table.title());
		Table.press("Collect Winnings");
		// 995 after the bet, plus the $5 collected from the winnings region.
		assertEquals(1000, t.game.playerChips.getBalance());
		assertEquals(0, t.game.winningsRegion.getTotalBetAmount());

		// The shadow records the started intent instead of launching StatsSimple, so the test
		// reads its class name.
		t.tap(Table.CHIP_BOX);
		assertEquals(StatsSimple.class.getName(),
				shadowOf(t.main).getNextStartedActivity().getComponent().getClassName());
		t.finish();
	}
}
