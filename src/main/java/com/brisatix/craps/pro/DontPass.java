/*
 * Implements the Don't Pass bet region. It pays when the shooter sevens out or the come-out roll
 * is 2 or 3. It loses on a come-out 7 or 11, or when the point has just been made. Before a point,
 * chips become the original bet; once the point is set (STATE_BETTING_2), new chips are taken only
 * as odds on an existing bet. madeBetBeforePoint records whether an original bet was placed during
 * the come-out, and it is cleared on a loss or when a come-out stack is removed.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class DontPass extends BetRegion {
	
	public static final String TAG = "CRAPS--DontPass";
	
	boolean madeBetBeforePoint=false;
	/**
	 * Passed to win, but win never reads it; win sends back only stacks of bet type 2.
	 */
	public boolean returnOriginalBets = false;
	
	public DontPass(Game game, int R_info, float l, float t, float r, float b) {
		super(game, R_info, l, t, r, b);
	}
	
	@Override
	public void onRollCompleted(ChipStack chipStack) {	
		
		// Checked before the point test, so a seven-out pays whatever game.point holds.
		// freeChipStacks runs after the payout.
		if(game.sevenOut){
			//shooter sevened out, don't pass gets paid
			win(chipStack, returnOriginalBets);
			freeChipStacks();
		} else {
			// When a point is set and there is no seven-out, the roll leaves the stack untouched.
			if(game.point==0){

				if(game.roll==7 || game.roll == 11){
					lose(chipStack);
					madeBetBeforePoint=false;
				}else if(game.roll==2 || game.roll == 3){
					win(chipStack, returnOriginalBets);
					freeChipStacks();
				}else if(game.justMadePoint){
					lose(chipStack);
					madeBetBeforePoint=false;
				}

			}
		}
		
	}
	
	@Override
	public void win(ChipStack chipStack, boolean returnOriginalBets) {
		
		Log.d(TAG, "***Payout for " + regionName);

		int originalBetAmount=0, winnings = 0, totalWinnings = 0;
		
		if(chipStack.getAmount()>0){	//only an active bet pays out
		
			// Odds come from game.lastPoint, not game.roll, so a seven-out pays by the point that
			// was set rather than by the 7; e.g. a 10 stack at 1.0 pays 10.
			winnings = (int) (chipStack.getOdds(game.lastPoint) * chipStack.getAmount());
			totalWinnings += winnings;
			
			game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
			game.roundWinnersArray[1] = game.roundWinnersArray[1] + chipStack.getAmount() + "\n";
			game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(chipStack.getBetType()) + "\n";
			game.roundWinnersArray[3] = game.roundWinnersArray[3] + chipStack.getAndSetOddString(game.lastPoint) + "\n";
			game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + winnings + "\n";

			ChipStack winningChips = createStack(winnings);
			winningChips.setBetType(11);
			game.winningsRegion.recieveWinningChipStack(winningChips, this);	//send calculated winnings to winnings tray on table

			// Only odds stacks (bet type 2) are sent back to the tray. A flat original bet gets
			// its winnings but is not returned here.
			if(chipStack.getBetType() == 2){
			
				Log.d(TAG, "Odds on " + regionName);
				originalBetAmount+=chipStack.getAmount();
				chipStack.setBetType(12);
				game.roundWinningsOddsInt += chipStack.getAmount();
				game.winningsRegion.recieveWinningChipStack(chipStack, this);					//send original bet back to winnings tray on table
				
			}
		}
		
		addToWinnings(originalBetAmount, winnings);
		game.roundWinningsInt+=totalWinnings;

	}
	
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y, Context main) {
		
		Log.d("CRAPS--BetRegion", "ChipStack added to " + getName());

		chipStack.setRegion(this);	//stack references new region
		
		if(game.state==Game.STATE_BETTING_2){	//point has been set
			
			// Odds need an existing original bet. Without one, the amount is deposited back to
			// playerChips and no stack is added.
			if(getTotalBetAmount()>0){
				
				lockChipStacks();	//lock original bet stacks in this region
				addPassDontPassOdds(chipStack, (MainActivity) main);
				
			}else{

				if(game.toastNotifications) Toast.makeText(main, "No original bet, can't add odds", Toast.LENGTH_SHORT).show();
				game.playerChips.deposit(chipStack.getAmount());
				
			}
			
		}else{
			
			madeBetBeforePoint = true;
			addChipStack(chipStack);	//region adds stack to array
			if(game.toastNotifications) Toast.makeText(main, "Betting: $" + getTotalBetAmount() + " on the " + getName(), Toast.LENGTH_SHORT).show();
			
		}
		highlight();
		if(game.soundOn) MainActivity.sound.playSound(SoundService.chipStack);
		
	}
	
	/**
	 * Removing an odds stack calls freeChipStacks. Removing an original during come-out clears
	 * madeBetBeforePoint. In every case the stack's region reference is cleared last.
	 */
	@Override
	public void removeChipStackFromRegion(ChipStack chipStack, int x, int y){
		
		if(chipStack.getBetType()==2)
			freeChipStacks();
		else if(game.state==Game.STATE_BETTING_1)
			madeBetBeforePoint = false;
		
		chipStack.setRegion(null);
	}

	@Override
	public ArrayList<String> regionInfo() {
		String description = "A bet must be here or on Passline by Shooter before rolling the dice.  Can be removed after point is set and still roll as Shooter.";
		String rule = "Before the come out roll: \nWins on a 2 or 3, and loses on 7 or 11.  \nAfter the come out roll, \nWins on 7, and loses if the point is rolled";
		String payout = "Payout 1:1";
		String odds = "Good win chance";
		String odds2 = "";
		String move = "Placing a bet here is seen as a bet against the roller.";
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
