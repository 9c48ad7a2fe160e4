package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * This region represents a hard ways bet on the table.
 * A hard ways bet wins when both dice show the same, hard way, number
 * of the bet, and loses when a 7 or the easy way of the same total is rolled.
 * <br /><br />
 * The hard ways bets are defined as such:
 * <code>22,55 Payout 7:1</code><br />
 * <code>33,44 Payout 9:1</code>
 */

public class HardWaysBetRegion extends BetRegion {

	
	// The two die faces needed to win a bet on this region
	private int die1, die2;
	
	/**
	 * infoNumber is the two-digit hard-way number, such as 44, that the die faces are read from.
	 */
	public HardWaysBetRegion(Game game, int infoNumber, float x1, float y1, 
			float x2, float y2){
		
		super(game, infoNumber, x1, y1, x2, y2);
		
		splitInfoNumber();
		
	}
	
	@Override
	public void onRollCompleted(ChipStack cs) {
		// Settles only outside state 1, on a seven-out, or just after the point is made. It never
		// settles on the roll that just set the point.
		if ((game.state != Game.STATE_BETTING_1 || game.sevenOut || game.justMadePoint) && !game.justSetPoint) {
			// The dice match in either order.
			if ((game.dice[0].topFace == die1 && game.dice[1].topFace == die2)
					|| (game.dice[1].topFace == die1 && game.dice[0].topFace == die2)) {
				win(cs, true);
			} else if (game.roll == 7 || game.roll == (die1 + die2)) {
				lose(cs);
			}
		}
		
		// Otherwise do nothing
		
	}
	
	/**
	 * Reads the die faces which will win the bet from the
	 * <code>infoNumber</code>. These are stored in
	 * <code>die1</code> and <code>die2</code>.
	 */
	private void splitInfoNumber(){
		
		// Both faces come from the last digit. For 44, 44 % 10 = 4 for each die.
		die1 = infoNumber % 10;
		die2 = infoNumber % 10 % 10;
		
	}
	
	/**
	 * Creates a new <code>ChipStack</code> holding the amount of the
	 * given <code>ChipStack</code> and places it into this region.
	 * Overridden for the hardways bet.
	 */
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y, Context main){
				
		ChipStack cs;
		
	    // The source stack is locked only while its amount is copied.
	    synchronized(chipStack){
	    	cs = createStack(chipStack.getAmount());
	    }
		
	    Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());
		
		addChipStack(cs);
		
		// The toast shows the region total including the stack just added.
		if(game.toastNotifications)
			Toast.makeText(main, "Betting: " + getTotalBetAmount() + " on the " + getName(),
				Toast.LENGTH_SHORT).show();
		
		highlight();
		
		if(game.soundOn)
			MainActivity.sound.playSound(SoundService.chipStack);
		
	}

	/**
	 * {@inheritDoc}.
	 * Values (index's) of the {@link ArrayList}<code><String></code>:
	 * <p>
	 * 0 -	intro <p>
	 * 1 -	winsWhen <p>
	 * 2 - 	payout <p>
	 * 3 -	odds <p>
	 * 4 -	extra <p>
	 * 5 -	movable <p>
	 * 6 -	lastNote <p>
	 * 
	 */
	@Override
	public ArrayList<String> regionInfo() {
		String intro = "On while Point is set"; 
		String winsWhen = "Wins when dice roll a " + regionName + "\n" +
				"Loses when 7 or a easyway " + rollFromInfoNumber(infoNumber) + 
				" is rolled."; 
		String payout;
		String extra = "";
		
		switch (infoNumber) {
			case 22:
				payout = "Payout: 7:1";
				extra = "--Hardway-- (2,2) \n--Easyway-- (1,3) (3,1)";
				break;
			case 33:
				payout = "Payout: 9:1";
				extra = "--Hardway-- (3,3) \n--Easyway-- (1,5) (2,4) (4,2) (5,1)";
				break;
			case 44:
				payout = "Payout: 9:1";
				extra = "--Hardway-- (4,4) \n--Easyway-- (2,6) (3,5) (5,3) (6,2)";
				break;
			case 55:
				payout = "Payout: 7:1";
				extra = "--Hardway-- (5,5) \n--Easyway-- (4,6) (6,4) ";
				break;
			default:
				// Fallback text for an infoNumber outside 22, 33, 44 and 55.
				payout = "Payout: 9:1 odds on a hardway 8 or 6 \n" + 
						"7:1 odds on a hardway 4 or 10.  \n" +
						"To win a Hardway bet both dice must be rolled to the same number."; 
				break;
		}
		
		String odds = "Good win chance"; 
		String movable = "This bet can be moved once placed";
		String lastNote = "";
		
		ArrayList<String> all = new ArrayList<String>();
		
		all.add(intro);
		all.add(winsWhen);
		all.add(payout);
		all.add(odds);
		all.add(extra);
		all.add(movable);
		all.add(lastNote);
		
		return all;
	}
	
	/**
	 * Maps a given hard way <i>infoNumber</i> to the word for its roll total.
	 * 
	 * @param i
	 * @return <i>String</i> naming the total of the roll described by the given <i>int</i>
	 * 	
	 */
	private String rollFromInfoNumber(int i) {
		String s;

		switch (i) {
			case 22:
				s = "four";
				break;
			case 33:
				s = "six";
				break;
			case 44:
				s = "eight";
				break;
			case 55:
				s = "ten";
				break;
			default:
				// An unknown infoNumber reads as "?".
				s = "?";
		}
	
		return s;
	}

}
