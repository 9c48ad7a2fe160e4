/*
 * Implements the one-roll Field bet. Each roll settles every stack: it wins on 2, 3, 4, 9, 10, 11
 * or 12 and loses on 5, 6, 7 or 8. A payout uses the stack's odds for the roll, sends a new
 * winnings stack to game.winningsRegion, and adds one line to each roundWinnersArray column.
 * Placement stores a newly created stack of the same amount instead of the dropped one.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class FieldBetRegion extends BetRegion {

	public FieldBetRegion(Game game, int R_info, float l, float t, float r,
			float b) {
		super(game, R_info, l, t, r, b);
	}
	
	@Override
	public void onRollCompleted(ChipStack chipStack) {
		// win is called with false, so this path never sends the original stack to the tray.
		if(game.roll==2 || game.roll==3 || game.roll==4 || game.roll==9 || game.roll==10 || game.roll==11 || game.roll==12)
			win(chipStack, false);
		else
			lose(chipStack);
	}
	
	@Override
	public void win(ChipStack chipStack, boolean returnOriginalBets) {
		
		Log.d("CRAPS--BetRegion", "***Payout for " + regionName);

		int originalBetAmount=0, winnings = 0, totalWinnings = 0;
	
		if(chipStack.getAmount()>0){	//only a working stack pays out
	
			// The bet times the odds for the roll, truncated, e.g. a 10 stack pays 20 if getOdds
			// returns 2.0 for a 12, or 10 at 1.0 for a 3.
			int odds = (int) (chipStack.getOdds(game.roll) * chipStack.getAmount());
			originalBetAmount+=chipStack.getAmount();
			winnings += odds;
			totalWinnings += winnings;
			
			game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
			game.roundWinnersArray[1] = game.roundWinnersArray[1] + chipStack.getAmount() + "\n";
			game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(chipStack.getBetType()) + "\n";
			// The odds text comes from getOddString() with no roll argument.
			game.roundWinnersArray[3] = game.roundWinnersArray[3] + chipStack.getOddString() + "\n";
			game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + odds + "\n";

			ChipStack winningChips = createStack(odds);
			winningChips.setBetType(11);
			game.winningsRegion.recieveWinningChipStack(winningChips, this);	//send calculated winnings to winnings tray on table

			if(returnOriginalBets){
				
				chipStack.setBetType(12);
				game.roundWinningsOriginalInt += chipStack.getAmount();
				game.winningsRegion.recieveWinningChipStack(chipStack, this);					//send original bet back to winnings tray on table
				
			}
		}
		
		// originalBetAmount is passed here even though the original stack is not returned.
		addToWinnings(originalBetAmount, totalWinnings);
		game.roundWinningsInt+=totalWinnings;

	}
	
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y, Context main) {
		
		ChipStack returnStack;
		
		// The amount is read while holding the dropped stack's monitor. The new stack from
		// createStack is what the region keeps.
		synchronized(chipStack){
			returnStack = createStack(chipStack.getAmount()); //get new ChipStack of this amount
		}
		
		Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());
		
		addChipStack(returnStack);	//region adds stack to array (ignore chipStack passed in)
		
		if(game.toastNotifications) Toast.makeText(main, "Betting: " + getTotalBetAmount() + " on the " + getName(), Toast.LENGTH_SHORT).show();
		highlight();
		if(game.soundOn) MainActivity.sound.playSound(SoundService.chipStack);
		
	}
	
	/**
	 * Returns seven strings in the order description, rule, payout, odds, move, odds2, odds2rule;
	 * move comes before odds2.
	 */
	@Override
	public ArrayList<String> regionInfo() {
		String description = "Always on";
		String rule = "Wins when a 2, 3, 4, 9, 10, 11 or 12 are rolled.";
		String payout = "Payout: 1:1 odds for 3, 4, 9, 10, and 11\n2:1 odds for the 2 and 12";
		String odds = "Good win chance";
		String odds2 = "This bet can be moved once placed";
		String move = "One time bet, if the next roll does not win, the bet is lost.";
		String odds2rule = "";
		
		ArrayList<String> ruleData = new ArrayList<String>();
		
		ruleData.add(description);
		ruleData.add(rule);
		ruleData.add(payout);
		ruleData.add(odds);
		ruleData.add(move);
		ruleData.add(odds2);
		ruleData.add(odds2rule);
		
		return ruleData;
	}

}
