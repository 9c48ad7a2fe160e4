/*
 * Tests settlement directly on a Game with no activity. bet puts a stack of a given amount and bet
 * type on a region, dice sets the faces and the total, and settle runs onRollCompleted and reports
 * won/stake returned/lost. The winnings region and the dealer's box are emptied after each settle,
 * so every check starts from zero. Further tests cover odds limits, how stacks are built, and
 * number formatting.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payout and limit rules of the table's regions, settled one stack and one roll at a time. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Game game = new Game();

	private ChipStack bet(BetRegion region, int amount, int betType) {
		ChipStack cs = game.createGameChipStack(amount);
		cs.setBetType(betType);
		region.addChipStack(cs);
		return cs;
	}

	private void dice(int die1, int die2) {
		game.dice[0].topFace = die1;
		game.dice[1].topFace = die2;
		game.roll = die1 + die2;
	}

	/** Settles the stack and answers won, stake returned and lost, then clears the table. */
	private String settle(BetRegion region, ChipStack cs) {
		// A fresh six-slot array before each settlement, so no entries carry over from the
		// previous one.
		game.roundWinnersArray = new String[] { "", "", "", "", "", "" };
		region.onRollCompleted(cs);
		// Bet type 11 of the winnings region holds the amount won and bet type 12 the stake
		// returned; the dealer's box total is the loss.
		String result = game.winningsRegion.getBetTypeAmount(11) + "/"
				+ game.winningsRegion.getBetTypeAmount(12) + "/" + game.chipBox.getTotalBetAmount();
		game.winningsRegion.sendChipStacksToBank();
		game.chipBox.sendChipStacksToDealer();
		return result;
	}

	@Test
	public void fieldPaysDoubleOnTwoAndTwelveEvenOnTheRestAndLosesFiveToEight() {
		// dice(1, roll - 1) makes each total. A $10 bet wins 20 on 2 and 12 and 10 on 3, 4, 9, 10
		// and 11, with the stake left in place, and loses 10 to the box on 5 to 8.
		String[] expected = { "20/0/0", "10/0/0", "10/0/0", "0/0/10", "0/0/10", "0/0/10", "0/0/10",
				"10/0/0", "10/0/0", "10/0/0", "20/0/0" };
		for (int roll = 2; roll <= 12; roll++) {
			dice(1, roll - 1);
			assertEquals("roll " + roll, expected[roll - 2], settle(game.fieldBet, bet(game.fieldBet, 10, 1)));
		}
	}

	@Test
	public void oneRollBetsPayTheirOddsWithTheStakeBack() {
		dice(3, 4);
		// On $10, or on $1 and $2 for the single numbers: seven pays 4:1, any craps 7:1, three
		// 15:1, two 30:1, eleven 15:1, each with the stake back; on an 8 they lose.
		assertEquals("40/10/0", settle(game.sevenBet, bet(game.sevenBet, 10, 1)));
		dice(2, 1);
		assertEquals("70/10/0", settle(game.anyCraps, bet(game.anyCraps, 10, 1)));
		assertEquals("30/2/0", settle(game.threeBet, bet(game.threeBet, 2, 1)));
		dice(1, 1);
		assertEquals("30/1/0", settle(game.twoBet, bet(game.twoBet, 1, 1)));
		dice(6, 5);
		assertEquals("15/1/0", settle(game.elevenBet, bet(game.elevenBet, 1, 1)));
		dice(4, 4);
		assertEquals("0/0/10", settle(game.sevenBet, bet(game.sevenBet, 10, 1)));
		assertEquals("0/0/10", settle(game.anyCraps, bet(game.anyCraps, 10, 1)));
		assertEquals("0/0/1", settle(game.twelveBet, bet(game.twelveBet, 1, 1)));
	}

	@Test
	public void hopGridPaysThirtyOnAPairAndFifteenOnOtherHops() {
		ChipStack pair = game.createGameChipStack(5);
		pair.setd1d2(2, 2);
		dice(2, 2);
		// A pair hop pays 30:1, 150 on 5. A 1-4 hop matches a 4-1 roll and pays 15:1, 75 on 5; a
		// 3-3 loses it.
		assertEquals("150/5/0", settle(game.hoppingBets, pair));
		ChipStack hop = game.createGameChipStack(5);
		hop.setd1d2(1, 4);
		dice(4, 1);
		assertEquals("75/5/0", settle(game.hoppingBets, hop));
		dice(3, 3);
		assertEquals("0/0/5", settle(game.hoppingBets, hop));
	}

	@Test
	public void hardwaysWinHardLoseEasyOrSevenAndStayOffOnTheComeOut() {
		// In STATE_BETTING_1 a hard 8 neither wins nor loses. In STATE_BETTING_2 it pays 9:1 and
		// an easy 8 loses it; a hard 4 pays 7:1 and a 7 loses it.
		game.state = Game.STATE_BETTING_1;
		dice(4, 4);
		assertEquals("0/0/0", settle(game.hardEightBet, bet(game.hardEightBet, 5, 1)));
		game.state = Game.STATE_BETTING_2;
		assertEquals("45/5/0", settle(game.hardEightBet, bet(game.hardEightBet, 5, 1)));
		dice(5, 3);
		assertEquals("0/0/5", settle(game.hardEightBet, bet(game.hardEightBet, 5, 1)));
		dice(2, 2);
		assertEquals("35/5/0", settle(game.hardFourBet, bet(game.hardFourBet, 5, 1)));
		dice(3, 4);
		assertEquals("0/0/5", settle(game.hardFourBet, bet(game.hardFourBet, 5, 1)));
	}

	@Test
	public void placeBetsPayOnPointRollsAndLoseOnlyOnASevenOut() {
		ChipStack six = bet(game.sixBet, 6, 1);
		dice(4, 2);
		// While justSetPoint is set, the 6 that set the point pays nothing. After that, $6 wins $7
		// and the stack stays. A 7 takes it only when sevenOut is set.
		game.justSetPoint = true;
		assertEquals("0/0/0", settle(game.sixBet, six));
		game.justSetPoint = false;
		assertEquals("7/0/0", settle(game.sixBet, six));
		dice(3, 4);
		assertEquals("0/0/0", settle(game.sixBet, six));
		game.sevenOut = true;
		assertEquals("0/0/6", settle(game.sixBet, six));
		// 45 * 7/5 is 62.99999999999999 in floating point: still a whole $63.
		ChipStack five = bet(game.fiveBet, 45, 1);
		// false for $45 on the 5.
		assertFalse(game.fiveBet.checkPlaceBetChipStack(null, five));
		dice(3, 2);
		assertEquals("63/0/0", settle(game.fiveBet, five));
	}

	@Test
	public void comeOddsAreOffOnTheComeOutUnlessThePuckIsOn() {
		dice(3, 4);
		game.mark.setStatus(false);
		// Bet type 4 is come odds. On a come-out 7 with the puck off the $10 comes back; with the
		// puck on it loses; a 5 pays 3:2, 15 on 10, with the stake back.
		assertEquals("0/10/0", settle(game.fiveBet, bet(game.fiveBet, 10, 4)));
		game.mark.setStatus(true);
		assertEquals("0/0/10", settle(game.fiveBet, bet(game.fiveBet, 10, 4)));
		dice(3, 2);
		assertEquals("15/10/0", settle(game.fiveBet, bet(game.fiveBet, 10, 4)));
	}

	@Test
	public void oddsLimitsCountTheMaxItselfAsReachedAndNoLimitAsNone() {
		// With a point of 6 and a $10 flat bet, a $50 odds stack counts as reaching the limit,
		// with overOdds 0. With maxPlaceOdds set to zeros, even $1000 is not over.
		game.point = 6;
		bet(game.passLine, 10, 1);
		ChipStack odds = game.createGameChipStack(50);
		assertTrue(game.passLine.testOverOddsPasslineDontPass(odds, false));
		assertEquals(0, game.passLine.overOdds);
		game.maxPlaceOdds = new int[3];
		assertFalse(game.passLine.testOverOddsPasslineDontPass(game.createGameChipStack(1000), false));
	}

	@Test
	public void stacksAreBuiltFromTheFewestChipsAndConsolidated() {
		// 637 = 500 + 100 + 25 + 5 + 5 + 1 + 1: seven chips, the largest first.
		ChipStack cs = game.createGameChipStack(637);
		assertEquals(7, cs.getChips().size());
		assertEquals(Chip.Type.FIVE_HUNDRED, cs.getChips().get(0).type);
		ChipStack quarters = new ChipStack(game);
		for (int i = 0; i < 4; i++) {
			quarters.addChipSetPosition(new Chip(game, Chip.Type.TWENTY_FIVE));
		}
		// Four 25s become one 100 chip, and the call returns true here.
		assertTrue(quarters.consolidateChips());
		assertEquals(1, quarters.getChips().size());
		assertEquals(100, quarters.getAmount());
	}

	@Test
	public void figuresAreFormattedForTheStatsAndAnalytics() {
		// 900 ms shows 00:00. 3,725,000 ms is 1 h 2 min 5 s and shows 01:02, hours then minutes.
		// 100 hours keeps three digits.
		assertEquals("00:00", MainActivity.getDurationBreakdown(900));
		assertEquals("01:02", MainActivity.getDurationBreakdown(3725000));
		assertEquals("100:00", MainActivity.getDurationBreakdown(360000000L));
		// $100 over 3,000,000 ms, which is 50 minutes, gives 120 per hour.
		assertEquals(120, MainActivity.calculateMoneyPerHour(100, 3000000));
		MainActivity main = new MainActivity();
		// 0 maps to 0 alone, 300 to 200 -> 300 and 1001 to 1000 -> 2000, while a negative amount
		// lands in 100,000+.
		assertEquals("0", main.moneyToRange(0));
		assertEquals("200 -> 300", main.moneyToRange(300));
		assertEquals("1000 -> 2000", main.moneyToRange(1001));
		assertEquals("100,000+", main.moneyToRange(-5));
	}
}
