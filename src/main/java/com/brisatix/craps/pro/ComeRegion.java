/*
 * Handles the come bet. A stack is accepted only after a point is set; otherwise it goes straight
 * back to the player's chips. When a roll completes, 7 and 11 win, 2, 3 and 12 lose, and 4, 5, 6,
 * 8, 9 or 10 hand the stack to the region for that number without moving it, where it stays for
 * later rolls. A win pays a new stack built for the payout and can return the original stake, both
 * through the game's winnings region, and records a display row for the round.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class ComeRegion extends BetRegion
{
	public boolean returnChips = true;
	/**
	 * This field hides the inherited game field of the same name, so code in this class reads this
	 * one.
	 */
	public Game game;
	public ComeRegion( Game g, int infoNum, float ax1, float ay1, float ax2, float ay2 )
	{
		super( g, infoNum, ax1, ay1, ax2, ay2 );
		game = g;
	}
	
	@Override
	public void placeChipStackFromThread( ChipStack cs, int xOff, int yOff, Context main )
	{
		// The "must establish point" toast is shown even when toast notifications are off.
		if( game.point == 0 )
		{
			Toast.makeText( main, "Must establish point first", Toast.LENGTH_SHORT ).show();
			game.rack.dropChip( cs );
		}
		else if( game.point != 0 )
		{
			Log.d( "CRAPS--BetRegion", "ChipStack added to " + getName() );
			addChipStack( cs );
			if( game.toastNotifications )
				Toast.makeText( main, "Betting: " + getTotalBetAmount() + " on the " + getName(), Toast.LENGTH_SHORT ).show();	
			highlight();
			if( game.soundOn )
				MainActivity.sound.playSound( SoundService.chipStack );
		}
			
	}
	
	@Override
	public void onRollCompleted( ChipStack cs )
	{
		// The type is set before the switch, so a stack arriving from another region is treated as
		// a come bet from then on.
		cs.setBetType( 3 ); //come bets can wind up here, make sure we set this type.
		switch( game.roll )
		{
		case 2:
			lose( cs );
		break;
		
		case 3:
			lose( cs );
		break;
		
		case 4:
			game.fourBet.recieveChipStackUnmoving( cs, this );
		break;
		case 5:
			game.fiveBet.recieveChipStackUnmoving( cs, this );
		break;
		case 6:
			game.sixBet.recieveChipStackUnmoving( cs, this );
		break;
		case 7:
			Log.d( "CRAPS--BetRegion", "Seven rolled payout for Come." );
			win( cs, returnChips );
		break;
		case 8: //come bets can only be on the center numbers, 4,5,6,8,9,10
			game.eightBet.recieveChipStackUnmoving( cs, this );
		break;
		case 9: //come bets can only be on the center numbers, 4,5,6,8,9,10
			game.nineBet.recieveChipStackUnmoving( cs, this );
		break;
		case 10: //come bets can only be on the center numbers, 4,5,6,8,9,10
			game.tenBet.recieveChipStackUnmoving( cs, this );
		break;
		case 11:
			win( cs, returnChips );
		break;
		case 12:
			lose( cs );
		break;
		// Any total outside 2 to 12 loses as well.
		default:
			lose( cs );
		break;
		}
	}
	
	
/* Come Bet WIN
 * Return the original bet
 */
@Override
public void win( ChipStack cs, boolean returnBet )
	{
		Log.d( "CRAPS--BetRegion", "***Payout for " + regionName );
		int returnMoney = 0;
		int totalWinnings = 0;
		//if the amount bet is not 0
		if( cs.getAmount() > 0 )
		{
			// The product is truncated toward zero; for example, odds of 1.5 on a 5 dollar stack
			// give 7.5, paid as 7.
			int winning = (int) ( cs.getOdds( game.roll ) * cs.getAmount() );
			totalWinnings += winning;
			//record the winning bet for display
			
			game.roundWinnersArray[ 0 ] = game.roundWinnersArray[0] +  regionName + "\n"; //for display
			game.roundWinnersArray[ 1 ] = game.roundWinnersArray[1] + "" + cs.getAmount() + "\n";
			game.roundWinnersArray[ 2 ] = game.roundWinnersArray[2] + Game.betTypeToString( cs.getBetType() ) + "\n";
			game.roundWinnersArray[ 3 ] = game.roundWinnersArray[3] + cs.getAndSetOddString( game.roll ) + "\n";
			game.roundWinnersArray[ 4 ] = game.roundWinnersArray[4] + "$" + winning + "\n";
			// The payout is paid as a new stack built from the largest chips down; it is tagged 11
			// so the winnings region treats it as winnings, not as a returned stake.
			ChipStack csWin = createStack( winning );
			csWin.setBetType( 11 ); //chips added to winnings are winning chips of course
			game.winningsRegion.recieveWinningChipStack( csWin, this );
			// The original stake is tagged 12, counted in the come/don't come round total and sent
			// to the winnings region as well.
			if( returnBet )
			{
				cs.setBetType( 12 );
				returnMoney += cs.getAmount(); //original bet
				game.roundWinningsComeDontComeInt += cs.getAmount();
				game.winningsRegion.recieveWinningChipStack( cs, this );
			}
		}
		// A zero-amount stack skips all of the above, so this call records 0 returned and 0 won.
		addToWinnings( returnMoney, totalWinnings );
		game.roundWinningsInt += totalWinnings;
	}


	@Override
	public ArrayList< String > regionInfo()
	{
		String stateOfTable = "Must establish point before placing a bet here.";
		String winsWhen = "Wins on a 7 or 11, lose on 2 and 3. \nWhen a 4, 5, 6, 8, 9, " +
				"10 is rolled the bet moves to the rolled number.";
		String payout = "Payout 1:1";
		String odds = "Good win chance";
		String movable = "Once the bet is moved it will win if the number is rolled before " +
				"a Seven.";
		String specialRules = "";
		String moneyBack = "";
		ArrayList< String > myInfo = new ArrayList< String >();
		myInfo.add( stateOfTable );
		myInfo.add( winsWhen );
		myInfo.add( payout ); 
		myInfo.add( odds );
		myInfo.add( specialRules ); 
		myInfo.add( movable ); 
		myInfo.add( moneyBack );
		return myInfo;
	}
}
