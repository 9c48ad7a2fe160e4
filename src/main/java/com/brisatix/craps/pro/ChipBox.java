/*
 * Acts as the dealer's box, where lost stacks are marked LOST in the game's stack map and slid to
 * the middle of the region, their value added to the session house winnings. It also builds chip
 * stacks greedily from the largest chip value down. Its info text reports house totals, adding in
 * what the region currently holds.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The dealers box, where losers chip stacks collect
 * 
 * & also the place to tip the dealer
 * 
 * 
 */
public class ChipBox extends BetRegion
{
	public static final String TAG = "CRAPS--ChipBox";
	@SuppressWarnings( "unused" )
	private Bitmap chipBox;
	
	public ChipBox( Game g, int infoNum, float ax1, float ay1, float ax2, float ay2 )
	{
		super( g, infoNum, ax1, ay1, ax2, ay2 );
	}
	
	@Override
	public void placeChipStackFromThread( ChipStack cs, int xOff, int yOff, Context main )
	{
		// Unlike other regions, the dropped stack is not added to this region here; only the toast
		// and the highlight happen.
		if( game.toastNotifications )
			Toast.makeText( main, "Dealer's Box, thanks for the tip!" , Toast.LENGTH_SHORT ).show();	
		highlight();
	}
	
	public void recieveLostChipStack( ChipStack cs, BetRegion regionFrom )
	{
		Log.d( TAG, "Receiving Chipstack from " + regionFrom.getName() );
		
		// Map.replace returns null when the stack has no entry, so a stack unknown to the game is
		// put in as LOST; either way it ends up marked LOST.
		if( (game.chipStacks.replace( cs, ChipStack.ChipState.LOST ) ) == null )
		{
			Log.d( TAG, "Chipstack Not in GameStacks, Adding" );
			game.chipStacks.put( cs, ChipStack.ChipState.LOST );
		}
		// An empty stack is only logged: it adds nothing to the house winnings and keeps its
		// region and position.
		if( cs.getAmount() != 0 )
		{
			game.currentHouseWinnings += cs.getAmount();
			cs.setRegion( this );
			// Each chip's region is cleared, so Chip.draw draws it at full size rather than the
			// small size it uses for region 99.
			for( Chip c : cs.getChips() )
				c.setRegion( null );
			cs.moveTo ( xMid, yMid, 250f );
		}
		else
			Log.d( TAG, "CS.amount = 0 " );
	}
	
	@Override
	public ChipStack createStack( int betAmount )
	{
		//build the stack from the largest chips down
		ChipStack cs = new ChipStack( game );
		
		// Each loop relies on getAmount growing by the value of the chip just added. Worked
		// example for 137: one 100 (100), one 25 (125), two 5s (135), two 1s (137). An amount of
		// zero or less yields an empty stack.
		while( ( betAmount - cs.getAmount() ) >= 500 )
			cs.addChipSetPosition( new Chip( game, Chip.Type.FIVE_HUNDRED ) );
		while( ( betAmount - cs.getAmount() ) >= 100 )
			cs.addChipSetPosition( new Chip( game, Chip.Type.HUNDRED ) );
		while( ( betAmount - cs.getAmount() ) >= 25 )
			cs.addChipSetPosition( new Chip( game, Chip.Type.TWENTY_FIVE ) );
		while( ( betAmount - cs.getAmount() ) >= 5 )
			cs.addChipSetPosition( new Chip( game, Chip.Type.FIVE ) );
		while( ( betAmount - cs.getAmount() ) >= 1 )
			cs.addChipSetPosition( new Chip( game, Chip.Type.ONE ) );
		cs.stack();
		
		return cs;
	}
	
	/**
	 * Drops from the game's stack map every stack whose region has this box's info number; stacks
	 * with no region are skipped.
	 */
	public void sendChipStacksToDealer()
	{
		for( ChipStack cs : game.chipStacks.keySet() )
		{
			if( cs.getRegion() != null )
				if( cs.getRegion().getInfoNumber() == this.infoNumber )
					game.chipStacks.remove( cs );
				
		}
		Log.d( TAG, "$$All Losses returned$$" );
	}
	
	@Override
	public void onRollCompleted( ChipStack cs )
	{
		//won't ever receive chipstacks
	}
	
	@Override
	public ArrayList< String > regionInfo()
	{
		String stateOfTable = "Dealers Chips";
		String winsWhen = "Collects losses";
		// Both totals add the chips this box now holds to the stored winnings figures.
		String payout = "Current house winnings = " + ( game.currentHouseWinnings + this.getTotalBetAmount() );
		String odds = "Total house winnings = " + ( game.houseWinnings + this.getTotalBetAmount() );
		String movable = "  ";
		String specialRules = "Chips collected last roll = " + this.getTotalBetAmount();
		String moneyBack = "Accepts tips";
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
