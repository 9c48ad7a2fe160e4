/*
 * Draws the wooden status bar at the bottom of the screen, with the player's balance and a status
 * line for the current roll, and turns touches on the bar into actions. The touch position,
 * counted from the right edge, picks a chip value to lift from the player's chips, the money
 * dialog, the options menu or, in debug mode, the next-roll setter. Dropped stacks are deposited
 * back to the player and removed from the game's stack map. setStack, setMain and a Game must be
 * supplied before drawing or touching.
 */
package com.brisatix.craps.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds Chips
 * 
 * 
 */
public class ChipRack
{
	public static final String TAG = "CRAPS--ChipRack";
	public float width, height, padding;
	private PlayerChips playerChips;
	public Set< ChipStack > gameChipStacks;
	private Bitmap boarderImage;
	private Game game;
	private MainActivity main;
	
	public ChipRack()
	{
		// Fraction of padding; it is only stored here.
		padding = 0.2f;
		gameChipStacks = new HashSet< ChipStack >();
	}
	public ChipRack( Game g )
	{
		padding = 0.2f;
		gameChipStacks = new HashSet< ChipStack >();
		game = g;
	}
	
	public void setMain(MainActivity ma) // refer to MainActivity instance
	{
		main = ma;
	}
	/**
	 * Add the dropped stack chips to the players chipStack, and remove them from the game chip stacks
	 * @param cs
	 */
	public void dropChip(ChipStack cs)
	{
		playerChips.deposit( cs.getAmount() );
		game.chipStacks.remove( cs );
		if( game.soundOn )
			MainActivity.sound.playSound( SoundService.chipStack );
	}
	
	public void dropWinningsChips( ChipStack cs )
	{
		playerChips.deposit( cs.getAmount() );
		// Unlike dropChip, the removal is done while holding the map's monitor.
		synchronized( game.chipStacks  )
		{
			game.chipStacks.remove( cs );
		}
		if( game.soundOn )
			MainActivity.sound.playSound( SoundService.chipStack );
	}
	
	public void setBitmap( Bitmap b )
	{
		boarderImage = b;
	}
	public void draw( GameView v, Canvas c )
	{
		//Draw the status bar
		v.paint.setStyle( Paint.Style.FILL );
		v.paint.setColor( Color.rgb( 100, 25, 25 ) );
		// The bar spans the full canvas width, with its top one rack height above the bottom edge.
		c.drawBitmap( v.getBitmap( R.drawable.woodenstatusbar ), null, new RectF( 0, c.getHeight() - height, c.getWidth(), c.getHeight() ), v.paint );
	
		if( playerChips != null ) //player chips may not be set yet
		{
			v.paint.setColor( Color.rgb( 255, 255, 255 ));
			// Text is 0.3 of the bar height; for a 100 px bar, 30 px.
			v.paint.setTextSize( ( height / 2 ) * 0.6f );
			v.paint.setAntiAlias( true );
			// The balance is drawn before the alignment below is set, so it uses whatever
			// alignment the shared paint already had.
			c.drawText( "$" + playerChips.getBalance(), ( width / 2 ) - 42, c.getHeight() - ( (height/2)*0.2f), v.paint );
			v.paint.setColor( Color.RED );
			v.paint.setTextAlign( Paint.Align.LEFT );
			// The checks run in priority order: rolling, a made point, seven out, craps 2, 3 or
			// 12, come-out when no point is set, then a plain rolled total.
			if( game.state == Game.STATE_ROLLING_1 || game.state == Game.STATE_ROLLING_2 || game.state == Game.STATE_ROLLING_3 )
			{
				c.drawText( "Rolling.... ", ( height / 2 ) * 0.2f , c.getHeight() - ( (height/2)*0.2f), v.paint );
			}
			else 
				if( game.justMadePoint )
				{
					c.drawText( "Winning Roll: " + game.roll, ( height / 2 ) * 0.2f , c.getHeight() - ( (height/2)*0.2f), v.paint );
				}
				else if( game.sevenOut )
				{
					c.drawText( "Seven out!", ( height / 2 ) * 0.2f, c.getHeight() - ( (height/2)*0.2f), v.paint );
				}
				else if( game.roll == 2 || game.roll == 3 || game.roll == 12 )
				{
					c.drawText( "Craps " + game.roll + "!", ( height / 2 ) * 0.2f, c.getHeight() - ( (height/2)*0.2f), v.paint );
				}
				else if( game.point == 0 )
				{
					c.drawText( "Come Out Roll", ( height / 2 ) * 0.2f, c.getHeight() - ( (height/2)*0.2f), v.paint );
				}
				else //game.point != 0
				{
					c.drawText( "Rolled: " + game.roll, ( height / 2 ) * 0.2f, c.getHeight() - ( (height/2)*0.2f), v.paint );
				}
			playerChips.draw( v, c ); //draw the player Chips
		}
	}
	
	public void touch( GameView v, float x, float y )
	{
		//slot index counted from the right edge, each slot half the rack height wide
		int chip = (int) ( ( v.getWidth() - x ) / height * 2 );
		Chip.Type chipType;
		switch( chip )
		{
		case 0:
			chipType = Chip.Type.FIVE_HUNDRED;
		break;
		case 1:
			chipType = Chip.Type.HUNDRED;
		break;
		case 2:
			chipType = Chip.Type.TWENTY_FIVE;
		break;
		case 3:
			chipType = Chip.Type.FIVE;
		break;
		case 4:
			chipType = Chip.Type.ONE;
		break;
		case 6:
			this.grabChipsCheck();
			return;
		case 7:
			this.grabChipsCheck();
			
			return;
			
		case 8:
			main.openOptionsMenu();
			
			return;
			
			
		case 12:
			Log.d( TAG, "12");
			
			if (game.debugMode)
			{
				setDiceAdmin();
			}
			
			return;
		default:
			return;
		}
		// The lifted stack starts at the touch point, converted back to table coordinates, and
		// then follows the finger through game.grabChipStack.
		ChipStack cs = playerChips.removeChip( game, chipType );
		if( cs != null )
		{
			cs.setPosition( (int) ( v.txInv( x ) ), (int) ( v.tyInv( y ) ) );
			game.grabChipStack( cs, (int) x, (int) y );
		}
	}
	
	private void setDiceAdmin()
	{
		// setNextRoll is run by posting to the activity's handler rather than being called
		// directly from the touch.
		main.handler.post( new Runnable() {
				  public void run() {
					 main.setNextRoll();
				  }
				} );
		
	}
	private void grabChipsCheck()
	{
	
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( main );
		alertDialogBuilder.setTitle("Money Options");
		int chipsInPlay = game.winningsRegion.getTotalBetAmount();
		// Action chips are all bets on the table minus what sits in the winnings region.
		int actionChips = game.totalBets() - chipsInPlay;
		View vMoney = main.getLayoutInflater().inflate( R.layout.moneyoptions, null);
		TextView tv = (TextView) vMoney.findViewById( R.id.money_options_top_tv );
		TextView tvmain = (TextView) vMoney.findViewById( R.id.money_options_left_tv );
		TextView tvoverview = (TextView) vMoney.findViewById( R.id.money_options_right_tv );
		tv.setText( "Money Overview");
		tvmain.setText( "Action chips = \r\n" 
		+ "Current winnings = \r\n"
		 + "This Session:\r\n"
		 + "Winnings = \r\n"
		 + "Losses = \r\n"
		 + "Lifetime:\r\n" 
		 + "Winnings = \r\n"
		 + "Losses = ");
		// Each value line matches a label line in tvmain; the blank lines sit opposite the This
		// Session and Lifetime headings. The lifetime winnings shown include the uncollected
		// winnings.
		tvoverview.setText( "$" + actionChips + "\r\n$"
				+ chipsInPlay + "\r\n\r\n$"
				+ game.currentPlayerWinnings + "\r\n$"
				+ game.currentHouseWinnings + "\r\n\r\n$"
				+ ( game.playerWinnings + chipsInPlay ) + "\r\n$"
				+ game.houseWinnings );
		
		// set dialog message
		alertDialogBuilder
			.setView( vMoney )
			.setCancelable( true )
			.setPositiveButton("Collect Winnings",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					game.winningsRegion.sendChipStacksToBank();
					dialog.cancel();
				}
			  })
			.setNegativeButton("Collect table chips",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					main.myToast.setText("Collecting all free Chips" );
					main.myToast.show();
					grabAllChips();
					dialog.cancel();
				}
			});

		alertDialogBuilder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing
				dialog.cancel();
			}
		});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		// show it
		alertDialog.show();
	}
	
	/**
	 * Banks the winnings region first, then walks every stack that is not STUCK or LOST.
	 */
	private void grabAllChips()
	{
		Log.d( TAG, "Grabbing all chips!" );
		game.winningsRegion.sendChipStacksToBank();
		for (Map.Entry<ChipStack, ChipStack.ChipState> entry : game.chipStacks.entrySet())
		 {
			if( entry.getValue() != ChipStack.ChipState.STUCK && entry.getValue() != ChipStack.ChipState.LOST) //if not stuck or lost then it is a table chip
			{
				// chips on a region go through the winnings region, loose chips go straight to the player
				if( entry.getKey().getRegion() != null ) {
					// Type 12 is the same type ComeRegion.win gives an original bet it hands back.
					entry.getKey().setBetType( 12 );
					game.winningsRegion.recieveWinningChipStack( entry.getKey(), entry.getKey().getRegion() );
				} else
					dropChip( entry.getKey() );
			}
		 }
	}


	
	/**
	 * Only the craps numbers 2, 3 and 12 have a case; any other value returns an empty string.
	 */
	public String crapsNumberToString( int value )
	{
		String temp = "";
		switch( value )
		{
		case 2:
			temp = "Two";
		break;
		case 3:
			temp = "Three";
		break;
		
		case 12:
			temp = "Twelve";
		break;
		
		default:
		break;
		}
		return temp;
	}
	
	public void setHeight( float f )
	{
		height = f;
	}

	public void setWidth( float f )
	{
		width = f;
	}
	
	public void setStack( PlayerChips s )
	{
		playerChips = s;
	}



}
