/*
 * Tests chip handling by touch: taking chips from the rack, releasing them over bet regions, and
 * the cases where chips go back to the player, to the dealer's box, or lie loose. start opens a
 * fresh table with analytics declined, and end finishes it. balance reads the player's chips,
 * which start at 1000 here. Each check reads a region of t.game.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BettingTest {

	private Table t;

	@Before
	public void start() {
		t = new Table().firstRun("No, I opt out");
	}

	@After
	public void end() {
		t.finish();
	}

	private int balance() {
		return t.game.playerChips.getBalance();
	}

	@Test
	public void rackSlotsGiveChipsTheBalanceCovers() {
		// Slot 0 is the $500 chip, down to the $1 chip at slot 4; holding a chip debits its value
		// until it is put down.
		int[] values = { 500, 100, 25, 5, 1 };
		for (int slot = 0; slot < values.length; slot++) {
			t.tapRack(slot);
			assertEquals(values[slot], t.game.chipHeld.getAmount());
			assertEquals(1000 - values[slot], balance());
			// Let go over the rack: the chip goes back.
			t.touchScreen(MotionEvent.ACTION_UP, t.rackX(slot), t.rackY());
			assertEquals(1000, balance());
		}
		// One seek step is $25, so Set with progress 1 leaves 25, which cannot cover a $100 chip:
		// nothing is picked up and the balance stays at 25.
		t.menu(R.id.menu_setmoney);
		((SeekBar) Table.dialog().findViewById(R.id.seekBar)).setProgress(1);
		Table.press("Set");
		t.tapRack(Table.CHIP_100);
		assertNull(t.game.chipHeld);
		assertEquals(25, balance());
	}

	@Test
	public void chipsReleasedOverARegionBetThere() {
		t.bet(Table.CHIP_25, Table.PASS);
		assertEquals("Betting: $25 on the Pass Line", Table.toast());
		t.bet(Table.CHIP_5, Table.DONT_PASS);
		t.bet(Table.CHIP_5, Table.FIELD);
		t.bet(Table.CHIP_5, Table.PLACE_10);
		t.bet(Table.CHIP_1, Table.HARD_8);
		t.bet(Table.CHIP_1, Table.SEVEN);
		t.bet(Table.CHIP_1, Table.ANY_CRAPS);
		t.bet(Table.CHIP_1, 113, 380);
		t.bet(Table.CHIP_1, 113, 429);
		t.bet(Table.CHIP_1, 274, 429);
		t.bet(Table.CHIP_1, 274, 380);
		assertEquals(25, t.game.passLine.getTotalBetAmount());
		assertEquals(5, t.game.dontPass.getTotalBetAmount());
		assertEquals(5, t.game.fieldBet.getTotalBetAmount());
		assertEquals(5, t.game.tenBet.getTotalBetAmount());
		assertEquals(1, t.game.hardEightBet.getTotalBetAmount());
		assertEquals(1, t.game.sevenBet.getTotalBetAmount());
		assertEquals(1, t.game.anyCraps.getTotalBetAmount());
		assertEquals(1, t.game.twoBet.getTotalBetAmount());
		assertEquals(1, t.game.threeBet.getTotalBetAmount());
		assertEquals(1, t.game.elevenBet.getTotalBetAmount());
		assertEquals(1, t.game.twelveBet.getTotalBetAmount());
		// 25 + 5 + 5 + 5 on pass, don't pass, field and place 10, plus seven $1 chips, makes 47.
		assertEquals(1000 - 47, balance());

		// Come and don't come wait for a point: the chips go back.
		t.bet(Table.CHIP_5, Table.COME);
		assertEquals("Must establish point first", Table.toast());
		t.bet(Table.CHIP_5, Table.DONT_COME);
		// Neither come region keeps a stack and the balance is unchanged, so both chips came back.
		assertEquals(0, t.game.comeBet.getTotalBetAmount() + t.game.dontComeBet.getTotalBetAmount());
		assertEquals(1000 - 47, balance());
	}

	@Test
	public void hornSplitsInFourAndHighHornsInFive() {
		t.bet(Table.CHIP_25, Table.HORN);
		// 24 is split, the odd dollar comes back.
		assertEquals(1000 - 24, balance());
		// Four equal shares of 24 dollars: $6 each on two, three, eleven and twelve.
		int[] bets = { 6, 6, 6, 6 };
		assertSplit(bets);
		// High horn eleven, three, two and twelve: one unit each, the extra on their number.
		float[] highHorns = { 102, 163, 222, 285 };
		// Each value is the index in bets (two, three, eleven, twelve) of the number its high-horn
		// spot favours. $5 gives 1 dollar to each of the other three and 2 to that one. After the
		// first spot, on eleven, bets read 7, 7, 8, 7.
		int[] extra = { 2, 1, 0, 3 };
		for (int i = 0; i < 4; i++) {
			t.bet(Table.CHIP_5, highHorns[i], 329);
			for (int n = 0; n < 4; n++) {
				bets[n] += n == extra[i] ? 2 : 1;
			}
			assertSplit(bets);
		}
		// Under five dollars a high horn gives it all back.
		int before = balance();
		t.bet(Table.CHIP_1, highHorns[0], 329);
		assertEquals(before, balance());
		assertSplit(bets);
	}

	/**
	 * Index 0 is two, 1 three, 2 eleven and 3 twelve, as in the bets arrays above.
	 */
	private void assertSplit(int[] twoThreeElevenTwelve) {
		assertEquals(twoThreeElevenTwelve[0], t.game.twoBet.getTotalBetAmount());
		assertEquals(twoThreeElevenTwelve[1], t.game.threeBet.getTotalBetAmount());
		assertEquals(twoThreeElevenTwelve[2], t.game.elevenBet.getTotalBetAmount());
		assertEquals(twoThreeElevenTwelve[3], t.game.twelveBet.getTotalBetAmount());
	}

	@Test
	public void hopGridTakesPairsAndGivesBackItsTextArea() {
		// Cells are 22 by 43 from the grid's corner at 29, 101.
		t.bet(Table.CHIP_5, 29 + 2 * 22 + 11, 101 + 20);
		t.bet(Table.CHIP_5, 29 + 10 * 22 + 11, 101 + 43 + 20);
		// Column 6 of row 1 takes no hop bet, so this chip is returned, with the toast below.
		t.bet(Table.CHIP_5, 29 + 6 * 22 + 11, 101 + 43 + 20);
		assertEquals("Not a Hop bet, returning chips.", Table.toast());
		// The text area begins at column 4 and row 1 themselves.
		t.bet(Table.CHIP_5, 117.5f, 144.5f);
		// Only the first two releases stayed. The column-6 chip went back, and so did the chip
		// just inside the text area's corner at 29 + 4 * 22 = 117, 101 + 43 = 144, leaving the
		// balance at 990.
		assertEquals(10, t.game.hoppingBets.getTotalBetAmount());
		assertEquals(1000 - 10, balance());
		Set<String> pairs = new HashSet<String>();
		// Each hop stack carries its dice pair; collecting them in a set makes the check
		// independent of stack order.
		for (ChipStack cs : t.game.chipStacks.keySet()) {
			pairs.add(cs.getd1() + "-" + cs.getd2());
		}
		assertEquals(new HashSet<String>(Arrays.asList("2-3", "4-4")), pairs);
	}

	@Test
	public void chipsComeBackTipTheDealerOrLieLoose() {
		// The pass line across the table refuses chips; together with the next two releases, this
		// leaves the full balance and nothing on the table.
		t.bet(Table.CHIP_5, 895, 300);
		assertEquals("This Pass Line is for the player to your right.  Please use the Pass Line in front of you.",
				Table.toast());
		t.bet(Table.CHIP_5, 860, 200);
		t.bet(Table.CHIP_5, Table.WINNINGS);
		assertEquals("Winnings pile: Chips left here will be returned on next roll.", Table.toast());
		assertEquals(1000, balance());
		assertEquals(0, t.game.totalBets());

		// A chip in the dealer's box is a tip: it leaves the balance but does not count in
		// totalBets.
		t.bet(Table.CHIP_5, Table.CHIP_BOX);
		assertEquals("Dealer's Box, thanks for the tip!", Table.toast());
		assertEquals(995, balance());
		assertEquals(0, t.game.totalBets());

		// Two releases at the same spot outside every region merge into one loose stack of 6 with
		// no region, leaving a balance of 989.
		t.bet(Table.CHIP_5, 600, 60);
		t.bet(Table.CHIP_1, 600, 60);
		assertEquals(1, t.game.chipStacks.size());
		ChipStack loose = t.game.chipStacks.keys().nextElement();
		assertNull(loose.getRegion());
		assertEquals(6, loose.getAmount());

		// The stats visit saves twice; loose chips go back to the player once.
		t.menu(R.id.menu_stats);
		t.visit(StatsSimple.class, stats -> {});
		// Back to 995, so the 6 loose chips were returned exactly once over both saves.
		assertEquals(995, balance());
		assertEquals(0, t.game.chipStacks.size());
	}
}
