/*
 * Checks the money dialogs on rack slots 6 and 7. Slot 6 shows the money overview and collects
 * winnings. Slot 7 gathers every bet on the table into the winnings pile.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyOptionsTest {

	@Test
	public void collectTableChipsThenWinnings() {
		Table t = new Table().firstRun("No, I opt out");
		t.bet(Table.CHIP_25, Table.PASS);
		t.bet(Table.CHIP_5, Table.FIELD);
		t.pressRack(6);
		assertEquals("Money Options", Table.title());
		assertEquals("Money Overview",
				((TextView) Table.dialog().findViewById(R.id.money_options_top_tv)).getText().toString());
		// The right-hand text begins with $30 on the table and $0 in winnings, on lines split by
		// CRLF; only the first seven characters are compared.
		assertEquals("$30\r\n$0", ((TextView) Table.dialog().findViewById(R.id.money_options_right_tv))
				.getText().toString().substring(0, 7));
		Table.press("OK");

		t.pressRack(7);
		Table.press("Collect table chips");
		assertEquals("Collecting all free Chips", Table.toast());
		assertEquals(0, t.game.passLine.getTotalBetAmount() + t.game.fieldBet.getTotalBetAmount());
		// All $30 of bets moved to the winnings region without counting as player winnings.
		assertEquals(30, t.game.winningsRegion.getTotalBetAmount());
		assertEquals(0, t.game.currentPlayerWinnings);

		t.pressRack(6);
		Table.press("Collect Winnings");
		// Collecting the $30 restores the full 1000 and leaves nothing on the table.
		assertEquals(1000, t.game.playerChips.getBalance());
		assertEquals(0, t.game.totalBets());
		t.finish();
	}
}
