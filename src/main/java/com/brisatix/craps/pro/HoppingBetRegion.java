package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * One region that holds many hop bets. Each stack carries its own pair through setd1d2. The
 * region's d1 and d2 only reflect the last cell resolved.
 */
public class HoppingBetRegion extends BetRegion {
	public static final String TAG = "CRAPS--Hopping Bets";

	// The bet stored in this region
	public int d1 = 0;
	/**
	 * These are overwritten by every placeChipStack and zeroed by addChipStack. The placement
	 * toast reads them.
	 */
	public int d2 = 0;

	public HoppingBetRegion(Game game,
			int infoNumber, float x1, float y1, float x2, float y2) {
		super(game, infoNumber, x1, y1, x2, y2);
	}

	// If a die roll matches the stack's bet, wins out, else, chips are swept to
	// ChipBox
	@Override
	public void onRollCompleted(ChipStack cs) {
		int cs1 = cs.getd1();
		int cs2 = cs.getd2();
		// Matches in either order, so a stack on 2,3 wins on 3-2 too.
		if ((cs1 == game.dice[0].topFace && cs2 == game.dice[1].topFace)
				|| (cs1 == game.dice[1].topFace && cs2 == game.dice[0].topFace))
			winHop(cs, game.dice[0].topFace, game.dice[1].topFace);
		else {
			// The pair is cleared before the stack goes to the chip box, so it no longer matches
			// any pair.
			cs.setd1d2(0, 0);
			addToLosses(cs.getAmount());
			game.chipBox.recieveLostChipStack(cs, this);
		}
	}

	/**
	 * Equal dice pay 30 times the bet, all others 15 times. A bet of 5 on 2-2 wins 150, and on 1-4
	 * it wins 75. The two branches differ only in multiplier and ratio text, so a change in one
	 * must be made in both.
	 */
	public void winHop(ChipStack cs, int d1, int d2) {
		int winnings;
		// Hardways pay 30:1, all other hops 15:1
		if (d1 == d2) {
			// Player wins
			for (Chip chip : cs.getChips())
				chip.setRegion(null);
			Log.d(TAG, "Hopping Bets won, betAmount=" + cs.getAmount());
			winnings = cs.getAmount() * 30;
			addToWinnings(cs.getAmount(), winnings);

			// The five columns of roundWinnersArray are appended together, one line per winner:
			// name with pair, stake, bet type, ratio, winnings.
			game.roundWinnersArray[0] += regionName + ":" + d1 + "," + d2
					+ "\n";
			game.roundWinnersArray[1] += cs.getAmount() + "\n";
			game.roundWinnersArray[2] += Game.betTypeToString(1) + "\n";
			game.roundWinnersArray[3] += "30:1" + "\n";
			game.roundWinnersArray[4] += "$" + winnings + "\n";

			// The payout travels as its own stack tagged with bet type 11, the stake with type 12.
			// Both go to winningsRegion.
			ChipStack toCollectFrom = createStack(winnings);
			toCollectFrom.setBetType(11);

			// Set/add amounts and player winnings. Put the chips bet, the chips
			// collected from. The stake goes back as type 12, so it is not counted as winnings.
			cs.setBetType(12);
			game.winningsRegion.recieveWinningChipStack(cs, this);
			game.winningsRegion.recieveWinningChipStack(toCollectFrom, this);
			// roundWinningsInt totals only the winnings, while roundWinningsOriginalInt totals the
			// stakes handed back.
			game.roundWinningsInt = game.roundWinningsInt + winnings;
			game.roundWinningsOriginalInt = game.roundWinningsOriginalInt
					+ cs.getAmount();
		} else {
			// Player wins
			for (Chip chip : cs.getChips())
				chip.setRegion(null);
			Log.d(TAG, "Hopping Bets won, betAmount=" + cs.getAmount());
			winnings = cs.getAmount() * 15;
			addToWinnings(cs.getAmount(), winnings);

			game.roundWinnersArray[0] += regionName + ":" + d1 + "," + d2
					+ "\n";
			game.roundWinnersArray[1] += cs.getAmount() + "\n";
			game.roundWinnersArray[2] += Game.betTypeToString(1) + "\n";
			game.roundWinnersArray[3] += "15:1" + "\n";
			game.roundWinnersArray[4] += "$" + winnings + "\n";

			ChipStack toCollectFrom = createStack(winnings);
			toCollectFrom.setBetType(11);

			// Set/add amounts and player winnings. Put the chips bet, the chips
			// collected from. The stake goes back as type 12, so it is not counted as winnings.
			cs.setBetType(12);
			game.winningsRegion.recieveWinningChipStack(cs, this);
			game.winningsRegion.recieveWinningChipStack(toCollectFrom, this);
			game.roundWinningsInt = game.roundWinningsInt + winnings;
			game.roundWinningsOriginalInt = game.roundWinningsOriginalInt
					+ cs.getAmount();
		}
	}

	@Override
	public void placeChipStackFromThread(ChipStack cs, int x, int y,
			Context main) {
		Log.d(TAG, "x1=" + x1 + " y1=" + y1);
		Log.d(TAG, "X=" + x + " Y=" + y);
		// The region is set before the text-area check, so even a stack returned to the rack
		// carries this region.
		cs.setRegion(this);

		List<Chip> chipStackChips = cs.getChips();
		for (Chip c : chipStackChips) {
			c.setRegion(this);
		}

		// Offsets are measured from the region's top-left corner.
		int basicX = x - (int) x1;
		int basicY = y - (int) y1;
		Log.d(TAG, "BasicX=" + basicX + " basicY=" + basicY);

		// This is the text area in the second row. basicX of 88 to 197 covers columns 4 to 8.
		// Chips dropped here go back to the rack.
		if (basicY >= 43 && basicX >= 88 && basicX < 198) {
			Log.d(TAG, "Hopping Nowhere");
			if (game.toastNotifications)
				Toast.makeText(main, "Not a Hop bet, returning chips.",
						Toast.LENGTH_LONG).show();
			game.rack.dropChip(cs);
		} else {
			// Inside bounds
			if (placeChipStack(cs, basicX, basicY)) {
				Log.d(TAG, "ChipStack added to " + getName());
				if (game.toastNotifications)
					Toast.makeText(
							main,
							"Betting: " + cs.getAmount() + " on the " + d1
									+ ", " + d2, Toast.LENGTH_SHORT).show();

				highlight();
				if (game.soundOn)
					MainActivity.sound.playSound(SoundService.chipStack);
			}
		}
	}

	/**
	 * Maps an offset to a grid cell 22 wide and 43 tall, then snaps the stack to that cell. For
	 * example, basicX 50 and basicY 20 give modX 2 and modY 0, which is the 2-3 pair at x1+55,
	 * y1+16. Integer division truncates toward zero, so offsets from -21 to -1 land in column 0.
	 * Rows past 1 and columns past 12 return false.
	 */
	public boolean placeChipStack(ChipStack cs, int basicX, int basicY) {

		// Divisors, 22 and 43 determined visually
		int modX = basicX / 22;
		int modY = basicY / 43; // Visually
		Log.d(TAG, "modX=" + modX + " modY=" + modY);
		int newX = modX * 22 + 11 + (int) x1;
		int newY = modY * 43 + 16 + (int) y1;
		Log.d(TAG, "ChipStack moved to x" + newX);
		Log.d(TAG, "ChipStack moved to y" + newY);

		// Row 0 holds thirteen mixed pairs. Row 1 holds hardways that each span two columns. The
		// pairs 1-1, 1-2, 5-6 and 6-6 have no cell.
		switch (modY) {
		case 0:
			switch (modX) {
			case 12:
				d1 = 4;
				d2 = 6;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 11:
				d1 = 3;
				d2 = 6;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 10:
				d1 = 4;
				d2 = 5;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 9:
				d1 = 2;
				d2 = 6;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 8:
				d1 = 3;
				d2 = 5;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 7:
				d1 = 1;
				d2 = 6;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 6:
				d1 = 2;
				d2 = 5;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 5:
				d1 = 3;
				d2 = 4;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 4:
				d1 = 1;
				d2 = 5;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 3:
				d1 = 2;
				d2 = 4;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 2:
				d1 = 2;
				d2 = 3;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 1:
				d1 = 1;
				d2 = 4;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 0:
				d1 = 1;
				d2 = 3;
				return addToChipBets(d1, d2, cs, newX, newY);
			}
			break;
		case 1:
			switch (modX) {
			case 12:
			case 11:
				d1 = 5;
				d2 = 5;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 10:
			case 9:
				d1 = 4;
				d2 = 4;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 8:
			case 7:
			case 6:
			case 5:
			case 4:
				Log.d(TAG, "Hopping Bets Text area");
				return false;
			case 3:
			case 2:
				d1 = 3;
				d2 = 3;
				return addToChipBets(d1, d2, cs, newX, newY);
			case 1:
			case 0:
				d1 = 2;
				d2 = 2;
				return addToChipBets(d1, d2, cs, newX, newY);
			}
			break;
		}
		return false;
	}

	// Here we add cs to chipStacks; if there are already bets here on the
	// same dice, they are merged into cs.
	public boolean addToChipBets(int die1, int die2, ChipStack cs, int x, int y) {
		// cs takes the pair and its cell even when the table holds no other stack. Every stack
		// already in this region on the same pair is folded into cs and dropped from the map, so
		// one stack per pair remains.
		cs.setRegion(this);
		cs.setd1d2(die1, die2);
		cs.moveTo(x, y, 200);
		for (ChipStack gameStack : game.chipStacks.keySet()) {
			if (gameStack.getRegion() == this && gameStack.getd1() == die1 && gameStack.getd2() == die2){
				Log.d(TAG, "ChipStack found in region");
				cs.addChipStack(gameStack);
				game.chipStacks.remove(gameStack);
			}
		}
		// Add it to the list of chipStacks
		if (game.chipStacks.replace(cs, ChipStack.ChipState.AVAILABLE) == null)
			game.chipStacks.put(cs, ChipStack.ChipState.AVAILABLE);
		return true;
	}

	@Override
	public ArrayList<String> regionInfo() {
		String isOn = "Always on";
		String winsWhen = "Wins when the dice roll exactly what is bet";
		String payout;
		// Only the keys 11, 66, 12 and 65 get a single-number payout line. Every other value shows
		// the general rule.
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
			payout = "Payout: 30:1 for Hardways  \n15:1 for all other bets.";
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

	/**
	 * Clearing the pair stops a removed stack from matching a later roll or merging with another
	 * bet.
	 */
	@Override
	public void removeChipStackFromRegion(ChipStack cs, int x, int y) {
		// Reset the die1, die2
		cs.setd1d2(0, 0);
	}

	// When ChipStack is added to region, reset the current bet and place it
	// by its position.
	@Override
	public void addChipStack(ChipStack cs) {
		Log.d(TAG, "addChipStack");
		cs.setRegion(this);
		List<Chip> chipStackChips = cs.getChips();
		for (Chip c : chipStackChips) {
			c.setRegion(this);
		}
		d1 = 0;
		d2 = 0;
		int x = (int) cs.getPosx() - (int) x1;
		int y = (int) cs.getPosy() - (int) y1;
		placeChipStack(cs, x, y);
	}

}
