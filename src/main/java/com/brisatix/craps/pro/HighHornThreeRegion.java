package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class HighHornThreeRegion extends BetRegion {

	/**
	 * Constructor only. The split happens when a stack is placed.
	 */
	public HighHornThreeRegion(Game game, int infoNumber, float x1, float y1, float x2, float y2){	
		super(game, infoNumber, x1, y1, x2, y2);
	}
	
	/**
	 * Splits the amount of the given <code>ChipStack</code> among the two,
	 * three, eleven and twelve regions, with two shares going to the three.
	 * Any remainder that can't be split into five equal shares is returned
	 * to the player.
	 */
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y, Context main){
		
				
		ChipStack cs;
		
	    synchronized(chipStack){
	    	// The source stack is locked only while its amount is copied.
	    	cs = createStack(chipStack.getAmount());
	    }
	    
	    Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());
		
	    // Return the remainder to the player, then split the rest into five shares.
	    if(cs.getAmount() % 5 != 0) {
	    	game.playerChips.deposit((cs.getAmount() % 5));
	    	cs.setAmount(cs.getAmount() - cs.getAmount() % 5);
	    }
	    int fiver = cs.getAmount() / 5;
	    
		ChipStack snakeEyes = new ChipStack(game);
		ChipStack three = new ChipStack(game);
		ChipStack eleven = new ChipStack(game);
		ChipStack boxCars = new ChipStack(game);
		
		snakeEyes = createStack(fiver);
		
		three = createStack(fiver + fiver);
		
		eleven = createStack(fiver);

		boxCars = createStack(fiver);

		// Each share takes the game's current bet type.
		snakeEyes.setBetType(game.betType);
		three.setBetType(game.betType);
		eleven.setBetType(game.betType);
		boxCars.setBetType(game.betType);
		
		synchronized(game.chipStacks){
			// The combined stack leaves game.chipStacks; its amount now lives in the four shares.
			game.chipStacks.remove(cs);			
		}
		// Each share goes to its own region with this region as the source.
		game.twoBet.recieveChipStackAndCheck(snakeEyes, this);
		game.threeBet.recieveChipStackAndCheck(three, this);
		game.elevenBet.recieveChipStackAndCheck(eleven, this);
		game.twelveBet.recieveChipStackAndCheck(boxCars, this);
		
		highlight();
	}

	@Override
	public void onRollCompleted(ChipStack cs) {
		// Nothing to do; the split bets are settled by their own regions.
		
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
		String intro = "Always on"; 
		String winsWhen = "A Hornbet is four independent bets on the four least common rolls in craps."; 
		String payout = "Payout: 30:1 for the Two and Twelve \n15:1 for the Three and Eleven."; 
		String extra = "High Horn Three splits the bet into five smaller bets. \nOne bet for the 2, 3, 11, and 12 with an extra on the 3.";
		String odds = "Low win chance"; 
		String movable = "";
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

}
