/*
 * Splits one placed bet into five equal units and hands them to the game's 2, 3, 11 and 12 bets,
 * with the 12 getting two units. Any amount not divisible by five goes back to the player's chips
 * first. The placed stack is then dropped from the shared stack map, so only the four split stacks
 * stay in play. regionInfo supplies the seven text lines describing the bet.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class HighHornTwelveRegion extends BetRegion {

	public HighHornTwelveRegion(Game game, int infoNumber, float x1, float y1,
			float x2, float y2) {
		super(game, infoNumber, x1, y1, x2, y2);
	}

	@Override
	public void onRollCompleted(ChipStack cs) {

	}

	@Override
	public ArrayList<String> regionInfo() {
		String isOn = "Always on";
		String winsWhen = "A Hornbet is four independent bets on the "
				+ "four least common rolls in craps.";
		String payout = "Payout: 30:1 for the Two and Twelve \n15:1 for the Three and Eleven.";
		String oddsAndDefinition = "Low win chance";
		String movableDef = "";
		String uniqueDef = "High Horn Twelve splits the bet into five smaller bets. "
				+ "\nOne bet for the 2, 3, 11, and 12 with an extra on the 12.";
		String playerAmounts = "";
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

	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y,
			Context main) {
		ChipStack cs;
		synchronized (chipStack) {
			// The amount is read while holding the placed stack's lock, and the work is done on a
			// new stack from createStack.
			cs = createStack(chipStack.getAmount());
		}
		Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());

		// Return the part of the bet that cannot be split into five
		if (cs.getAmount() % 5 != 0) {
			// Example: a bet of 23 deposits 3 back to the player and keeps 20.
			game.playerChips.deposit(cs.getAmount() % 5);
			cs.setAmount(cs.getAmount() - cs.getAmount() % 5);
		}
		// Continuing the example, 20 / 5 gives 4 per unit.
		int amount = cs.getAmount() / 5;

		ChipStack newChipStack1 = new ChipStack(game);
		ChipStack newChipStack2 = new ChipStack(game);
		ChipStack newChipStack3 = new ChipStack(game);
		ChipStack newChipStack4 = new ChipStack(game);

		newChipStack1 = createStack(amount);
		newChipStack2 = createStack(amount);
		newChipStack3 = createStack(amount);
		// The 12 takes two units (8 of 20), which makes the fifth unit.
		newChipStack4 = createStack(2 * amount);

		newChipStack1.setBetType(game.betType);
		newChipStack2.setBetType(game.betType);
		newChipStack3.setBetType(game.betType);
		newChipStack4.setBetType(game.betType);

		synchronized (game.chipStacks) {
			// Removing cs under the map's lock leaves only the four split stacks in the shared
			// map.
			game.chipStacks.remove(cs);
		}

		game.twoBet.recieveChipStackAndCheck(newChipStack1, this);
		game.threeBet.recieveChipStackAndCheck(newChipStack2, this);
		game.elevenBet.recieveChipStackAndCheck(newChipStack3, this);
		game.twelveBet.recieveChipStackAndCheck(newChipStack4, this);
		
		highlight();
	}
}
