/*
 * First checks that the dice will not roll without a line bet. Then it plays one table through a
 * come-out win, a point, a moved come bet, a seven out and come-out craps, checking each
 * settlement and the session counters. text reads a TextView from the current dialog.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RollTest {

	private static String text(int id) {
		return ((TextView) Table.dialog().findViewById(id)).getText().toString();
	}

	@Test
	public void theRollerNeedsALineBet() {
		Table t = new Table().firstRun("No, I opt out");
		// Tapping the dice with no pass or don't pass bet keeps STATE_BETTING_1, shows a toast and
		// plays the nopassbet sound.
		t.tap(t.game.dice[0].posx, t.game.dice[0].posy);
		assertEquals(Game.STATE_BETTING_1, t.game.state);
		assertEquals("Please place a Passline or Don't Pass bet", Table.toast());
		assertTrue(shadowOf(MainActivity.sound).wasResourcePlayed(R.raw.nopassbet));
		t.finish();
	}

	@Test
	public void rollsSettleTheBetsAndCountTheFigures() {
		Table t = new Table().firstRun("No, I opt out");
		Game game = t.game;
		t.bet(Table.CHIP_5, Table.PASS);
		t.bet(Table.CHIP_5, Table.FIELD);
		// A $1 chip at 600, 60 sits loose and is returned before the roll settles.
		t.bet(Table.CHIP_1, 600, 60);

		// A come-out 7 pays the pass line; the field loses; loose chips went back first.
		t.roll(3, 4);
		assertEquals("Winnings", Table.title());
		assertEquals("Pass Line\n", text(R.id.winDialog_regionFrom));
		assertEquals("$5\n", text(R.id.winDialog_won));
		assertEquals("$5", text(R.id.winDialog_Winnings));
		Table.press("Ok");
		assertEquals(5, game.winningsRegion.getTotalBetAmount());
		assertEquals(5, game.chipBox.getTotalBetAmount());
		assertEquals(5, game.passLine.getTotalBetAmount());
		// Only the two $5 bets are out; the loose $1 came back and the $5 win sits in winnings.
		assertEquals(1000 - 10, game.playerChips.getBalance());
		assertTrue(game.comeOutWin);
		assertEquals(1, game.currentComeOutWins);

		// The point is set: the puck goes to the 6.
		t.roll(4, 2);
		assertEquals(6, game.point);
		assertTrue(game.mark.getStatus());
		assertEquals(game.sixBet, game.markSelectedRegion);
		// 995: the $5 in winnings came back to the balance with this roll, while the pass line bet
		// stays.
		assertEquals(1000 - 5, game.playerChips.getBalance());

		// A come bet moves to the number rolled.
		t.bet(Table.CHIP_5, Table.COME);
		t.roll(5, 3);
		assertEquals(0, game.comeBet.getTotalBetAmount());
		// The come bet sits on the 8 as bet type 3.
		assertEquals(5, game.eightBet.getBetTypeAmount(3));

		// Seven out: the line and the come bet go to the dealer's box.
		t.roll(6, 1);
		assertTrue(game.sevenOut);
		assertEquals(0, game.point);
		assertFalse(game.mark.getStatus());
		// The dealer's box holds the $5 line bet and the $5 come bet.
		assertEquals(10, game.chipBox.getTotalBetAmount());
		assertEquals(0, game.totalBets());
		assertEquals(4, game.currentTotalRolls);
		assertEquals(1, game.currentLoosingRolls);
		// 15 is the field's 5 from the first roll plus the 10 lost here, which is also the losses
		// for this roll.
		assertEquals(15, game.currentHouseWinnings);
		assertEquals(10, game.currentLossesPerRoll);

		// Craps on the come-out: the new line bet loses.
		t.bet(Table.CHIP_5, Table.PASS);
		t.roll(1, 2);
		assertTrue(game.comeOutLoss);
		assertEquals(1, game.currentComeOutLosses);
		assertEquals(0, game.passLine.getTotalBetAmount());
		// Only the new $5 is in the dealer's box, so the earlier $10 was cleared before this roll.
		assertEquals(5, game.chipBox.getTotalBetAmount());
		t.finish();
	}
}
