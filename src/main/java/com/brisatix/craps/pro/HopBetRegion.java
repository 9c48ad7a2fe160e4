package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * A one-roll bet on a single fixed pair of dice, taken from infoNumber.
 */
public class HopBetRegion extends BetRegion {
	/**
	 * Passed through to win() on every winning roll.
	 */
	public boolean returnChips = true;

	private int die1;
	private int die2;

	public HopBetRegion(Game game, int infoNumber, float x1, float y1,
			float x2, float y2) {
		super(game, infoNumber, x1, y1, x2, y2);
		// die1 and die2 must be set here, because onRollCompleted and regionInfo read them.
		splitInfoNumber();
	}

	// Wins if the dice match this region's pair, otherwise the bet is lost
	@Override
	public void onRollCompleted(ChipStack cs) {
		// Order does not matter. With a 1 and 2 pair, a roll of 1-2 or 2-1 both win.
		if ((game.dice[0].topFace == die1 && game.dice[1].topFace == die2)
				|| (game.dice[1].topFace == die1 && game.dice[0].topFace == die2))
			win(cs, returnChips);
		else
			lose(cs);
	}

	// Split up the infoNumber of this region into die1 and die2. infoNumber is
	// a two digit number with die2 in the tens place and die1 in the ones
	// place.
	public void splitInfoNumber() {
		// IF infoNumber is 65, 65%10 = 5, and 65/10 = 6 (integers instead of
		// decimals).
		die1 = infoNumber % 10;
		die2 = ((infoNumber / 10) % 10);
	}

	@Override
	// A copy of the placed ChipStack is added to this region.
	public void placeChipStackFromThread(ChipStack cs, int x, int y,
			Context main) {
		ChipStack newChipStack;
		synchronized (cs) {
			// The region keeps a copy made under the dragged stack's lock, not the dragged stack
			// itself.
			newChipStack = createStack(cs.getAmount());
		}
		Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());
		addChipStack(newChipStack);

		if (game.toastNotifications) {
			Toast.makeText(main,
					"Betting: " + getTotalBetAmount() + " on the " + getName(),
					Toast.LENGTH_SHORT).show();
		}
		highlight();
		if (game.soundOn)
			MainActivity.sound.playSound(SoundService.chipStack);
	}

	@Override
	public ArrayList<String> regionInfo() {
		String isOn = "Always on";
		String winsWhen = "Wins when the dice roll a " + numberToString(die1)
				+ " and a " + numberToString(die2) + ".";
		String payout;
		// Only the keys 11, 66, 12 and 65 get a single-number payout line. Every other pair falls
		// through to the combined text.
		switch (infoNumber) {
		case 11:
			payout = "Payout: 30:1 for the Two";
			break;
		case 66:
			payout = "Payout: 30:1 for the Twelve";
			break;
		case 12:
			payout = "Payout: 15:1 for the Three";
			break;
		case 65:
			payout = "Payout: 15:1 for the Eleven";
			break;
		default:
			payout = "Payout: 30:1 for the Two and Twelve  \n15:1 for the Three and Eleven.";
			break;
		}
		String oddsAndDefinition = "Low win chance";
		String movableDef = "This bet can be moved once placed";
		String uniqueDef = "One time bet, if the next roll does not win, the bet is lost.";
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

	/**
	 * Any value outside 1 to 6 gives an empty string.
	 */
	public String numberToString(int num) {
		String numString = "";
		switch (num) {
		case 1:
			numString = "one";
			break;
		case 2:
			numString = "two";
			break;
		case 3:
			numString = "three";
			break;
		case 4:
			numString = "four";
			break;
		case 5:
			numString = "five";
			break;
		case 6:
			numString = "six";
			break;
		}
		return numString;
	}
}
