/*
 * Handles one numbered betting region whose stacks are told apart by an integer bet type. After
 * each roll, onRollCompleted compares game.roll with this region's number and with 7, then
 * dispatches to winChipStack, returnOffChipStack or lose. winChipStack and returnOffChipStack each
 * append a row to Game's five roundWinnersArray columns, update the round totals and hand stacks
 * to game.winningsRegion. Payouts use ChipStack.getOdds for the rolled number.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class PlaceBet extends BetRegion {
	public static final String TAG = "CRAPS--PlaceBet";
	/**
	 * Taken from the id passed to the super constructor; this is the number the region compares
	 * rolls against.
	 */
	private int number;
	
	public PlaceBet(Game g, int i, float x1, float y1, float x2, float y2) {
		super(g, i, x1, y1, x2, y2);
		number = i;
	}

	@Override
	public void onRollCompleted(ChipStack cs) {
		Log.d(TAG, number + ", Roll="+game.roll + ", cs.betType="+cs.getBetType());
		switch(cs.getBetType()){
		// Type 1 wins on its number with the stake left in place, except on the roll that just set
		// the point. It loses to a 7 only when that 7 is a seven-out.
		case 1:
			if((game.roll == number)){
				if(!game.justSetPoint){
					Log.d(TAG, "Normal win");
					winChipStack(cs, false);
				}
			}
			else if(game.roll==7 && game.sevenOut){
				lose(cs);
			}
			break;
		case 3:
		case 4:
		case 8:
			Log.d(TAG, "Come, odds, and Buy");
			if(game.roll == number){
				if(cs.getBetType() == 4){
					Log.d(TAG, "Odds Come, mark.getStatus()="+(game.mark.getStatus())+", mark.getOldStatus()="+(game.mark.getOldStatus())+", justSetPoint="+(game.justSetPoint));
					// Type 4 pays only when the mark is on and either no point was just set or the
					// mark was already on before this roll; otherwise the stack is returned with
					// no payout.
					if((game.mark.getStatus() && !game.justSetPoint)){
						winChipStack(cs, true);
					}else if(game.mark.getStatus() && game.mark.getOldStatus()){
						winChipStack(cs, true);
					}else{
						returnOffChipStack(cs);
					}
				}else{
					Log.d(TAG, "Normal win");
					winChipStack(cs, true);
				}
			}else if(game.roll==7){
				if(cs.getBetType() == 4){
					Log.d(TAG, "Odds Come, game.mark.getStatus()="+(game.mark.getStatus())+", sevenOut="+(game.sevenOut));
					// On a 7, type 4 loses if the mark is on or the roll sevened out, and is
					// returned otherwise; types 3 and 8 always lose.
					if(game.mark.getStatus() || game.sevenOut){
						lose(cs);
					}else{
						returnOffChipStack(cs);
					}

				}else{
					lose(cs);
				}
			}

			break;
		case 5:
		case 6:
		case 9:
			Log.d(TAG, "Don't Come, odds, and Lay");
			// Types 5, 6 and 9 lose on this number and win on 7, getting their stake back along
			// with the payout.
			if(game.roll== number){
				Log.d(TAG, "Normal loss");
				lose(cs);
			}else if(game.roll==7){
				winChipStack(cs, true);
			}
			break;

		default:
			Log.d(TAG, "Default");

			// Both tests run independently; a roll matching neither leaves the stack untouched.
			if(game.roll == number){
				winChipStack(cs, true);
			}
			if(game.roll == 7){
				lose(cs);
			}

		}
	}

	@Override
	public void placeChipStackFromThread(final ChipStack cs, int x, int y, Context main) {
		Log.d("CRAPS--PlaceBet", "ChipStack added to "+this.getName());
		// The stack is added before the check, so getTotalBetAmount in the toasts already includes
		// it. No toast appears when checkPlaceBetChipStack returns true, and the inherited
		// wrongAmount flag picks the wording.
		addChipStack(cs);
		if(!checkPlaceBetChipStack((MainActivity)main, cs)){
			if(game.toastNotifications){
				if(!wrongAmount){
					Toast.makeText(main, "You correctly bet: "+getTotalBetAmount()+" on the " + this.getName(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(main, "You bet: "+getTotalBetAmount()+" on the " + this.getName(), Toast.LENGTH_SHORT).show();
				}
			}

		}
		this.highlight();
		if(game.soundOn) MainActivity.sound.playSound(SoundService.chipStack);

	}

	public void winChipStack(ChipStack cs, boolean returnChips){
		int winningsAmt = 0, betAmt = 0;
		// A zero-amount stack records nothing and pays 0. Otherwise the payout is the odds for the
		// rolled number times the stake, plus .001, then truncated. A product landing just under a
		// whole number, such as 6.9999 for a 6 stake at 7:6, therefore becomes 7 rather than 6.
		if(cs.getAmount()>0){
			/* Update winning table data */
			winningsAmt = (int)(cs.getOdds(game.roll) * cs.getAmount() + .001);
			betAmt = cs.getAmount();
			game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
			game.roundWinnersArray[1] = game.roundWinnersArray[1]  +cs.getAmount()+ "\n";
			game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(cs.getBetType())+ "\n";
			game.roundWinnersArray[3] = game.roundWinnersArray[3] + cs.getOddString() + "\n";
			game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + winningsAmt + "\n";
			
			// The payout goes to the winnings region as its own stack tagged 11.
			ChipStack tempChipStack = createStack(winningsAmt);
			tempChipStack.setBetType(11);
			game.winningsRegion.recieveWinningChipStack(tempChipStack, this);				
			// With returnChips set, the stake itself is retagged 12 and also sent to the winnings
			// region. It counts as odds for types 4 and 6 and as come/don't come for every other
			// type.
			if(returnChips){
				if(cs.getBetType() == 4 || cs.getBetType() == 6){
					game.roundWinningsOddsInt += cs.getAmount();
				}else{
					game.roundWinningsComeDontComeInt += cs.getAmount();
				}
				cs.setBetType(12);
				game.winningsRegion.recieveWinningChipStack(cs, this);				
			}

		}
		game.roundWinningsInt += winningsAmt;

		if(winningsAmt > 0) this.addToWinnings(betAmt, winningsAmt);
	}

	public void returnOffChipStack(ChipStack cs){
		Log.d("CRAPS--PlaceBet", "returnOffChipStack for "+regionName);

		/* Update winning table data */
		game.roundWinningsOddsInt += cs.getAmount();
		// Records the stack with odds text "Off" and a $0 payout; the whole stake is counted in
		// roundWinningsOddsInt and returned tagged 12.
		game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
		game.roundWinnersArray[1] = game.roundWinnersArray[1]  +cs.getAmount()+ "\n";
		game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(cs.getBetType())+ "\n";
		game.roundWinnersArray[3] = game.roundWinnersArray[3] + "Off" + "\n";
		game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + 0 + "\n";
		 
		cs.setBetType(12);
		game.winningsRegion.recieveWinningChipStack(cs, this);				
	}
	
	@Override
	public void removeChipStackFromRegion(ChipStack cs, int x, int y) {
		// The region is cleared first, so the loop cannot match the removed stack. Removing a type
		// 6 stack releases every type 5 stack still in this region by marking it AVAILABLE in
		// game.chipStacks.
		cs.setRegion(null);
		
		if(cs.getBetType() == 6){
			for (ChipStack c : game.chipStacks.keySet()){
				if(c.getRegion() != null && c.getRegion() == this && c.getBetType() == 5 ){
					Log.d("CRAPS--PlaceBet", "D-C odds stack now available.");
					game.chipStacks.replace(c, ChipStack.ChipState.AVAILABLE);
				}
			}
		}
	}
	
	@Override
	public void win(ChipStack cs, boolean returnChips) {

		Log.d(TAG, "***Rolled Place number Payout for "+regionName);

		int betAmt = 0, winningsTemp = 0, winningsAmt = 0, losingsAmt = 0;
		// Types 3, 4 and 8 are paid and their stake returned; type 1 is paid with the stake left
		// in place. Any other type is lost to game.chipBox and reported through addToLosses, and a
		// zero amount records nothing.
		if(cs.getAmount()>0){
			/* Update winnings */
			if((cs.getBetType() == 3) || (cs.getBetType() == 4) || 
							(cs.getBetType() == 8)){
				winningsTemp = (int)(cs.getOdds(game.roll) * cs.getAmount());
				betAmt += cs.getAmount();
				game.roundWinningsComeDontComeInt += cs.getAmount();
				winningsAmt += winningsTemp;
				
				game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
				game.roundWinnersArray[1] = game.roundWinnersArray[1]  +cs.getAmount()+ "\n";
				game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(cs.getBetType()) + "\n";
				game.roundWinnersArray[3] = game.roundWinnersArray[3] + cs.getOddString() + "\n";
				game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + winningsTemp + "\n";
				/* Make temp chipstack with winnings */
				
				ChipStack tempChipStack = createStack(winningsTemp);
				tempChipStack.setBetType(11);
				game.winningsRegion.recieveWinningChipStack(tempChipStack, this);				
				
				/* Return original chips */
				cs.setBetType(12);
				game.winningsRegion.recieveWinningChipStack(cs, this);

			}else if(cs.getBetType() == 1){
				winningsTemp = (int)(cs.getOdds(game.roll) * cs.getAmount());
				betAmt += cs.getAmount();
				winningsAmt += winningsTemp;
				game.roundWinnersArray[0] = game.roundWinnersArray[0] + regionName + "\n";
				game.roundWinnersArray[1] = game.roundWinnersArray[1]  +cs.getAmount()+ "\n";
				game.roundWinnersArray[2] = game.roundWinnersArray[2] + Game.betTypeToString(cs.getBetType())+ "\n";
				game.roundWinnersArray[3] = game.roundWinnersArray[3] + cs.getOddString() + "\n";
				game.roundWinnersArray[4] = game.roundWinnersArray[4] + "$" + winningsTemp + "\n";
				ChipStack tempChipStack = createStack(winningsTemp);
				tempChipStack.setBetType(11);
				game.winningsRegion.recieveWinningChipStack(tempChipStack, this);				
			}else{
				Log.d(TAG, "Lost bet worth "+cs.getAmount());
				losingsAmt += cs.getAmount();
				game.chipBox.recieveLostChipStack(cs, this);
			}
		}

		game.roundWinningsInt += winningsAmt;
		if(winningsAmt > 0) this.addToWinnings(betAmt, winningsAmt);
		if(losingsAmt > 0) this.addToLosses(losingsAmt);
	}


	public float getMarkX(){
		// Horizontal centre of the region; getMarkY sits 30 units above y1.
		return ((x1+x2)/2);
	}
	public float getMarkY(){
		return (y1-30);
	}
	@Override
	public ArrayList<String> regionInfo(){
		String info1 = "Always on";
		String info2 = "Wins when a " +getName()+ " is rolled before a Seven.";
		String info3 = "";
		String info4 = "Good win chance";
		String info5 = "This bet can be moved once placed";
		String info6 = "By Rules, Places Bets are OFF on Comeout Roll";
		String info7 = "";
		// infoNumber selects the payout text; any value other than 4, 5, 6, 8, 9 or 10 shows the
		// combined table.
		switch(infoNumber){
		case 4:
			info3 = "Place Four bets pay 9:5\nPassline and Come odds pay 2:1\nDon't Pass and Don't Come odds pay 1:2 ";
			break;
		case 5:
			info3 = "Place Five bets pay 7:5\nPassline and Come odds pay 3:2\nDon't Pass and Don't Come odds pay 2:3 ";
			break;
		case 6:
			info3 = "Place Six bets pay 7:6\nPassline and Come odds pay 6:5\nDon't Pass and Don't Come odds pay 5:6 ";
			break;
		case 8:
			info3 = "Place Eight bets pay 7:6\nPassline and Come odds pay 6:5\nDon't Pass and Don't Come odds pay 5:6 ";
			break;
		case 9:
			info3 = "Place Nine bets pay 7:5\nPassline and Come odds pay 3:2\nDon't Pass and Don't Come odds pay 2:3 ";
			break;
		case 10:
			info3 = "Place Ten bets pay 9:5\nPassline and Come odds pay 2:1\nDon't Pass and Don't Come odds pay 1:2 ";
			break;
		default:
			info3 = "Payout: \n9:5 for the 4 and 10 \n7:5 for the 5 and 9 \n6:5 for the 6 and 8.";
			break;
		}
		ArrayList<String> infoArray = new ArrayList<String>();
		infoArray.add(info1);
		infoArray.add(info2);
		infoArray.add(info3);
		infoArray.add(info4);
		// info6 is added before info5, so the comeout-roll rule is entry 4 and the movable note is
		// entry 5 of the seven.
		infoArray.add(info6);
		infoArray.add(info5);
		infoArray.add(info7);
		return (infoArray);
	}

}
