/*
 * Settles and accepts chips for the pass line region, driven by the shared Game state after each
 * roll. onRollCompleted reads point, roll, sevenOut and justMadePoint to win, lose or lock the
 * stack. win posts a payout stack and a results row to Game's winnings region and round totals.
 * Chips dropped during STATE_BETTING_2 become odds on an existing bet instead of a new base bet.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class PassLine extends BetRegion {

	public boolean returnChips = false;
	Game game;
	public PassLine(Game g, int i, float x1, float y1, float x2, float y2){
		super(g, i, x1, y1, x2, y2);
		this.game = g;
	}

	@Override
	public void onRollCompleted(ChipStack cs) {
		if(game.point == 0){
			// && binds before ||, so this reads (7 without sevenOut) or 11; a come-out 7 flagged
			// as sevenOut skips the win and is lost by the check below.
			if(game.roll == 7 && !game.sevenOut || game.roll == 11){
				 win(cs, returnChips);
				 freeChipStacks();
			}
			if(game.roll == 2 || game.roll == 3 || game.roll == 12){
				lose(cs);
			}
			if(game.justMadePoint){
				win(cs, returnChips);
				freeChipStacks();
			}
		}else{
			// With a point set the stack is locked; freeChipStacks is called only after a win
			// above.
			lockChipStacks();		
		}
		if(game.sevenOut){
			lose(cs);	
		}
	}
	
	@Override
	public void placeChipStackFromThread(final ChipStack cs, int x, int y, Context main) {
		Log.d("CRAPS--BetRegion", "ChipStack added to "+this.getName());
		cs.setRegion(this);
		if(game.state == Game.STATE_BETTING_2){
			// Odds need a base bet already in the region; with none, the chips go back to the
			// player's balance and the stack is never added here.
			if(getTotalBetAmount() > 0){
				addPassDontPassOdds(cs, (MainActivity)main);
			}else{
				if(game.toastNotifications) Toast.makeText(main, "No original bet, can't add odds", Toast.LENGTH_SHORT).show();
				game.playerChips.deposit(cs.getAmount());
			}
		}else{
			addChipStack(cs);
			if(game.toastNotifications) Toast.makeText(main, "Betting: $"+getTotalBetAmount()+" on the " + this.getName(), Toast.LENGTH_SHORT).show();

		}
		this.highlight();
		if(game.soundOn) MainActivity.sound.playSound(SoundService.chipStack);
	}

	@Override
	public void win(ChipStack cs, boolean returnChips) {
		Log.d("CRAPS--BetRegion", "***Payout for "+regionName);

		int winningsTemp = 0, oddsAmt = 0;

		/* Update winning table data */
		winningsTemp = (int)(cs.getOdds(game.lastPoint) * cs.getAmount());
		// Each of the five roundWinnersArray columns gets one line: region, stake, bet type, odds
		// text and payout. The payout uses the odds for lastPoint, truncated by the int cast; for
		// example, a 10 stake at odds 1.0 pays 10.
		game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
		game.roundWinnersArray[1] = game.roundWinnersArray[1]  +cs.getAmount()+ "\n";
		game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(cs.getBetType())+ "\n";
		game.roundWinnersArray[3] = game.roundWinnersArray[3] + cs.getAndSetOddString(game.lastPoint)+ "\n";
		game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + winningsTemp + "\n";

		
		ChipStack tempChipStack = createStack(winningsTemp);
		tempChipStack.setBetType(11);
		game.winningsRegion.recieveWinningChipStack(tempChipStack, this);				

		oddsAmt += cs.getAmount();
		// Only type 2 stacks are themselves sent back, retagged 12, and counted in
		// roundWinningsOddsInt; other stakes are not returned here.
		if(cs.getBetType() == 2){
			Log.d("CRAPS--BetRegion", "Odds on "+regionName);
			cs.setBetType(12);
			game.roundWinningsOddsInt += cs.getAmount();
			game.winningsRegion.recieveWinningChipStack(cs, this);
		}		

		this.addToWinnings(oddsAmt, winningsTemp);

		game.roundWinningsInt += winningsTemp;
	}
	
	@Override
	public
	ArrayList<String> regionInfo(){
		String info1 = "A bet must be here or on Don't Pass by Shooter before rolling the dice";
		String info2 = "During come out roll, wins on a 7 or 11, loses on 2, 3 or 12.\nCome out roll over when Point is set to a 4, 5, 6, 8, 9, or 10.\nAfter the come out roll, wins if the point is rolled before a 7.";
		String info3 = "Payout 1:1\n";
		String info4 = "";
		String info5 = "Basic bet is locked while point is set";
		String info6 = "";
		String info7 = "";
		ArrayList<String> infoArray = new ArrayList<String>();
		infoArray.add(info1);
		infoArray.add(info2);
		infoArray.add(info3);
		infoArray.add(info4);
		infoArray.add(info5);
		infoArray.add(info6);
		infoArray.add(info7);
		return (infoArray);
	}
	

}
