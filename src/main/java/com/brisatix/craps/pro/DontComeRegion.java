/*
 * Implements the Don't Come bet region, which takes chips only once a point exists and then
 * settles or moves each stack by game.roll. A winning stack gets a new stack of winnings sent to
 * game.winningsRegion, and the original bet can be sent with it. Each win also adds one line to
 * each of the five roundWinnersArray columns. Stacks rolled onto 4, 5, 6, 8, 9 or 10 are handed to
 * the matching number region instead of being settled here.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class DontComeRegion extends BetRegion {
	
	/**
	 * Passed to win on a 2 or 3. When true, the original stack also goes to the winnings tray as
	 * bet type 12.
	 */
	public boolean returnOriginalBets = true;
	
	public DontComeRegion(Game game, int R_info, float l, float t,
			float r, float b) {
		super(game, R_info, l, t, r, b);
	}
	
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y, Context main) {
		
		// With no point set, the chips go back to the rack and the region is neither changed nor
		// highlighted.
		if(game.point==0){	//must establish point first
			if(game.toastNotifications) 
				Toast.makeText(main, "Must establish point first", Toast.LENGTH_SHORT).show();
			game.rack.dropChip(chipStack);
			return;
		}
		
		Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());
		
		chipStack.setRegion(this);	//stack references region
		addChipStack(chipStack);	//region adds stack to array

		if(game.toastNotifications) Toast.makeText(main, "Betting: " + getTotalBetAmount() + " on the " + getName(), Toast.LENGTH_SHORT).show();
		
		highlight();
		if(game.soundOn) MainActivity.sound.playSound(SoundService.chipStack);
		
	}
	
	@Override
	public void onRollCompleted(ChipStack chipStack) {	
		
		// Every stack is tagged with bet type 5 before any outcome, so a receiving number region
		// or the winnings log sees that type.
		chipStack.setBetType(5);
		
		switch(game.roll){

			case 2: case 3: win(chipStack, returnOriginalBets); 		break;
			case 4: game.fourBet.recieveChipStack(chipStack, this); 	break;
			case 5: game.fiveBet.recieveChipStack(chipStack, this); 	break;
			case 6: game.sixBet.recieveChipStack(chipStack, this); 		break;
			case 7: lose(chipStack); 									break;
			case 8: game.eightBet.recieveChipStack(chipStack, this); 	break;											
			case 9: game.nineBet.recieveChipStack(chipStack, this); 	break;
			case 10: game.tenBet.recieveChipStack(chipStack, this); 	break;
			case 11: lose(chipStack); 									break;
			// A 12 neither wins nor loses here: the stack stays in this region, retagged as bet
			// type 1.
			case 12: chipStack.setBetType(1); 							break;
			
			default: break;
		
		}
		
	}
	
	@Override
	public void win(ChipStack chipStack, boolean returnOriginalBets) {
		
		Log.d("CRAPS--BetRegion", "***Payout for " + regionName);
		
		int winnings = 0, returnBet = 0, totalWinnings = 0;

		if(chipStack.getAmount()>0){	//only an active bet pays out

			// Winnings are the bet times the odds for the roll, truncated to an int, e.g. a 10
			// stack at 1.0 pays 10. A stack with amount 0 skips the whole payout.
			int odds = (int) (chipStack.getOdds(game.roll) * chipStack.getAmount());
			returnBet+=chipStack.getAmount();
			game.roundWinningsComeDontComeInt += chipStack.getAmount();
			winnings += odds;
			totalWinnings += winnings;
			
			game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
			game.roundWinnersArray[1] = game.roundWinnersArray[1] + chipStack.getAmount() + "\n";
			game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(chipStack.getBetType()) + "\n";
			game.roundWinnersArray[3] = game.roundWinnersArray[3] + chipStack.getAndSetOddString(game.roll) + "\n";
			game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + odds + "\n";

			ChipStack winningChips = createStack(odds);
			winningChips.setBetType(11);
			game.winningsRegion.recieveWinningChipStack(winningChips, this);	//send calculated winnings to winnings tray on table

			// The original counts toward roundWinningsOriginalInt only when it is actually sent
			// back.
			if(returnOriginalBets){
				
				game.roundWinningsOriginalInt += chipStack.getAmount();
				
				chipStack.setBetType(12);
				game.winningsRegion.recieveWinningChipStack(chipStack, this);					//send original bet back to winnings tray on table
				
			}
		}
		
		addToWinnings(returnBet, winnings);
		game.roundWinningsInt+=totalWinnings;
		
	}

	/**
	 * Returns seven strings in a fixed order: description, rule, payout, odds, move, odds2,
	 * odds2rule. move is added before odds2, so a reader that indexes by position must follow this
	 * order.
	 */
	@Override
	public ArrayList<String> regionInfo() {
		String description = "Must establish point before placing a bet here.";
		String rule = "Wins on a 2 or 3, loses on 7 and 11.  \nWhen a 4, 5, 6, 8, 9, 10 is rolled the bet moves to the rolled number.";
		String payout = "Payout 1:1";
		String odds = "Good win chance";
		String odds2 = "";
		String move = "Once the bet is moved it will win if a seven is rolled before the number.";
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
