/*
 * Splits a placed bet into four equal bets forwarded to the game's 2, 3, 11 and 12 bets. The
 * remainder after dividing by four is deposited back to the player. When the bet is below four,
 * nothing is forwarded at all. Settlement is left to the receiving number bets, so the roll
 * callback is empty. regionInfo supplies seven description lines, including the note that excess
 * over a multiple of four is returned.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class HornRegion extends BetRegion {

	public HornRegion(Game game,
			int infoNumber, float x1, float y1, float x2, float y2) {
		super(game, infoNumber, x1, y1, x2, y2);
	}

	@Override
	public void onRollCompleted(ChipStack cs) {
		// Handled by the separate bets
	}

	// The placed bet is split into four equal bets on the 2, 3, 11 and 12.
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y,
			Context main) {
		ChipStack cs;
		synchronized (chipStack) {
			// The amount is copied into a fresh stack while the placed stack is locked, so later
			// changes to the amount affect only the copy.
			cs = createStack(chipStack.getAmount());
		}
		Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());

		// Return the part of the bet that cannot be split into four
		if (cs.getAmount() % 4 != 0) {
			// Example: 18 gives 18 % 4 = 2 back to the player, leaving 16.
			game.playerChips.deposit(cs.getAmount() % 4);
			cs.setAmount(cs.getAmount() - cs.getAmount() % 4);
		}
		// For 16 each of the four bets gets 4.
		int amount = cs.getAmount() / 4;

		// With a bet of 3, the whole 3 was deposited back and amount is 0, so no stacks are made
		// or forwarded.
		if (amount > 0) {
			ChipStack newChipStack1 = new ChipStack(game);
			ChipStack newChipStack2 = new ChipStack(game);
			ChipStack newChipStack3 = new ChipStack(game);
			ChipStack newChipStack4 = new ChipStack(game);

			newChipStack1 = createStack(amount);
			newChipStack2 = createStack(amount);
			newChipStack3 = createStack(amount);
			newChipStack4 = createStack(amount);

			newChipStack1.setBetType(game.betType);
			newChipStack2.setBetType(game.betType);
			newChipStack3.setBetType(game.betType);
			newChipStack4.setBetType(game.betType);

			// The four stacks go to the bets on 2, 3, 11 and 12, each told this region is the
			// source.
			game.twoBet.recieveChipStackAndCheck(newChipStack1, this);
			game.threeBet.recieveChipStackAndCheck(newChipStack2, this);
			game.elevenBet.recieveChipStackAndCheck(newChipStack3, this);
			game.twelveBet.recieveChipStackAndCheck(newChipStack4, this);
		}
	}

	@Override
	public ArrayList<String> regionInfo() {
		String isOn = "Always on";
		String winsWhen = "A Hornbet is four independent bets on the "
				+ "least common rolls in craps.";
		String payout = "Payout: \n30:1 for the Two and Twelve \n15:1 for the Three and Eleven.";
		String oddsAndDefinition = "Low win chance";
		String movableDef = "For the 2, 3, 11, and 12.";
		String uniqueDef = "Horn bet splits the bet into four smaller bets.";
		String playerAmounts = "Bets should be made in increments of four, excess is returned.";
		ArrayList<String> all = new ArrayList<String>();
		all.add(isOn);
		all.add(winsWhen);
		all.add(payout);
		all.add(oddsAndDefinition);
		all.add(uniqueDef);
		all.add(movableDef);
		all.add(playerAmounts);
		return all;
	}
}
