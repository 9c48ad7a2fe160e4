package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OddsTest {

	private Table t;

	@Before
	public void start() {
		t = new Table().firstRun("No, I opt out");
	}

	@After
	public void end() {
		t.finish();
	}

	@Test
	public void lineOddsAfterThePointHeldToMaxOddsAndPaidWhenMade() {
		t.bet(Table.CHIP_25, Table.PASS);
		// On the come-out, chips released on the flat bet's stack add to it.
		t.bet(Table.CHIP_25, 615, 443);
		t.bet(Table.CHIP_5, Table.DONT_PASS);
		assertEquals(50, t.game.passLine.getBetTypeAmount(1));
		assertEquals(0, t.game.passLine.getBetTypeAmount(2));
		t.roll(2, 2);
		assertEquals(4, t.game.point);

		// 3-4-5: three times the flat bet on the 4, twice that for don't pass.
		t.bet(Table.CHIP_100, Table.PASS);
		assertEquals(100, t.game.passLine.getBetTypeAmount(2));
		t.bet(Table.CHIP_100, Table.PASS);
		assertEquals("You have over bet odds by $50. Max odds of $50 added.", Table.toast());
		assertEquals(150, t.game.passLine.getBetTypeAmount(2));
		t.bet(Table.CHIP_100, Table.DONT_PASS);
		assertEquals(30, t.game.dontPass.getBetTypeAmount(2));
		assertEquals(1000 - 55 - 150 - 30, t.game.playerChips.getBalance());

		// Made: the flat bet wins even money and stays, the odds win 2:1 and come back.
		t.roll(3, 1);
		Table.press("Collect Winnings");
		assertEquals(1000 - 55 - 150 - 30 + 50 + 300 + 150, t.game.playerChips.getBalance());
		assertEquals(50, t.game.passLine.getTotalBetAmount());
		assertEquals(0, t.game.dontPass.getTotalBetAmount());
	}

	@Test
	public void comeAndDontComeOddsWithTheBettingAdvisor() {
		t.bet(Table.CHIP_25, Table.PASS);
		t.roll(4, 2);
		t.bet(Table.CHIP_5, Table.COME);
		t.bet(Table.CHIP_5, Table.COME);
		t.bet(Table.CHIP_5, Table.DONT_COME);
		t.roll(3, 2);
		assertEquals(10, t.game.fiveBet.getBetTypeAmount(3));
		assertEquals(5, t.game.fiveBet.getBetTypeAmount(5));

		// Come odds on the 5 pay 3:2, so $5 leaves half a dollar: the advisor offers $1 more.
		t.bet(Table.CHIP_5, 444, 179);
		assertEquals("Betting Advisor", Table.title());
		Table.press("Add $1 to bet");
		assertEquals(6, t.game.fiveBet.getBetTypeAmount(4));
		// Don't come odds are laid: up to twice four times the bet.
		t.bet(Table.CHIP_100, 444, 99);
		assertEquals("You have over bet odds by $60. Max odds of $40 added.", Table.toast());
		assertEquals(40, t.game.fiveBet.getBetTypeAmount(6));

		// A $6 place bet on the 5 pays 8.40: the advisor offers to take $1 off.
		t.bet(Table.CHIP_5, Table.PLACE_5);
		t.bet(Table.CHIP_1, Table.PLACE_5);
		Table.press("Remove $1 from bet");
		assertEquals(5, t.game.fiveBet.getBetTypeAmount(1));
		assertEquals(1000 - 25 - 15 - 6 - 40 - 5, t.game.playerChips.getBalance());
	}
}
