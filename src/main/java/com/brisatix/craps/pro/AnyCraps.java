/*
 * Pays the one-roll any-craps bet: when a roll completes, a stack here wins on a 2, 3 or 12 and
 * loses on any other total. Placing a stack adds it to the region, then gives optional toast and
 * sound feedback.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/** AnyCraps
 * win when an 2,3, or 12 is rolled, pays 7:1 payout. onetime bet
 * 
 *
 */
public class AnyCraps extends BetRegion
{
	/**
	 * Passed to win as its returnBet argument, so a winning stack is handed back along with the
	 * payout.
	 */
	public boolean returnChips = true;
	public AnyCraps( Game g, int infoNum, float ax1, float ay1, float ax2, float ay2 )
	{
		super( g, infoNum, ax1, ay1, ax2, ay2 );
	}
	
	@Override
	public void onRollCompleted( ChipStack cs )
	{
		if( game.roll != 2 && game.roll != 3 && game.roll != 12 )
			lose( cs );
		else
			win(cs, returnChips);
	}
	
	@Override
	public void placeChipStackFromThread( ChipStack cs, int xOff, int yOff, Context main )
	{
		Log.d( "CRAPS--BetRegion", "ChipStack added to AnyCraps" );
		addChipStack( cs );
		if( game.toastNotifications )
			Toast.makeText( main, "Betting: " + getTotalBetAmount() + " on the " + getName(), Toast.LENGTH_SHORT ).show();	
		highlight();
		if( game.soundOn )
			MainActivity.sound.playSound( SoundService.chipStack );
	}
	
	/**
	 * Returns seven strings in the order state, wins-when, payout, odds, special rules, movable,
	 * money back; special rules is listed before movable, and money back repeats the special-rules
	 * text.
	 */
	@Override
	public ArrayList< String > regionInfo()
	{
		String stateOfTable = "Always on";
		String winsWhen = "Wins when a 2, 3, or 12 is rolled.";
		String payout = "Payout 7:1 when any craps number is rolled";
		String odds = "Low % chance";
		String movable = "This bet can be moved once placed";
		String specialRules = "One time bet, if the next roll does not win, the bet is lost.";
		String moneyBack = specialRules;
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
