/*
 * Checks that finishing the activity keeps the session, and tests the three answers to the prompt
 * at the next start. Yes restores the bets, the point, the puck and the settings. Reset, and keep
 * balance clears the bets and rolls but keeps the money. No starts over at 1000.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeepTest {

	@Test
	public void leavingKeepsTheSessionForTheNextStart() {
		Table t = new Table().firstRun("No, I opt out");
		t.menu(R.id.menu_settings);
		((CheckBox) Table.dialog().findViewById(R.id.settings_regionInfo)).setChecked(false);
		Table.press("Save");
		t.bet(Table.CHIP_25, Table.PASS);
		t.bet(Table.CHIP_5, Table.PLACE_10);
		t.bet(Table.CHIP_5, Table.FIELD);
		// A 4 sets the point with $35 on the table; the 970 below is 1000 - 35 plus the field's $5
		// win on the 4.
		t.roll(2, 2);
		t.finish();

		Table again = Table.restart();
		// regionInfo was unticked before the finish, so this shows the settings survived the
		// restart.
		assertFalse(again.game.regionInfo);
		assertEquals(970, again.game.playerChips.getBalance());
		assertEquals(1, again.game.currentTotalRolls);
		// Yes brings back the point at 4, the puck and all three stacks.
		Table.press("Yes");
		assertEquals(4, again.game.point);
		assertTrue(again.game.mark.getStatus());
		assertEquals(25, again.game.passLine.getTotalBetAmount());
		assertEquals(5, again.game.tenBet.getTotalBetAmount());
		assertEquals(5, again.game.fieldBet.getTotalBetAmount());
		again.finish();

		Table keep = Table.restart();
		Table.press("Reset, and keep balance");
		assertEquals(970, keep.game.playerChips.getBalance());
		assertEquals(0, keep.game.totalBets());
		assertEquals(0, keep.game.currentTotalRolls);
		keep.finish();

		Table fresh = Table.restart();
		Table.press("No");
		assertEquals(1000, fresh.game.playerChips.getBalance());
		fresh.finish();
	}
}
