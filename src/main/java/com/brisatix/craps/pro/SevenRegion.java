/*
 * A single-roll betting region that wins only when the current roll is 7 and loses on any other
 * total. Chips dropped here are copied into a new stack owned by this region, which is then
 * highlighted, optionally announced with a toast and a chip sound. Its text help is returned as an
 * ordered list of lines.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class SevenRegion extends BetRegion {

	public static final String TAG = "CRAPS--SevenRegion";
	/**
	 * Passed straight to win() on a seven, so it decides how the winning stack is settled.
	 */
	public boolean returnChips = true;
	
	public SevenRegion(Game game, int info, float left, float top,
			float right, float bottom) {
		super(game, info, left, top, right, bottom);
		
	}

	@Override
	public void onRollCompleted(ChipStack cs){
		// Settled on every completed roll: a 7 wins and every other total, for example 6, loses at
		// once.
		if(game.roll == 7){
			win(cs, returnChips);
		}
		else{
			lose(cs);
		}
	}
	
	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x,
			int y, Context main) {
		ChipStack cs;
		// Only the amount is read under the dropped stack's lock; the region keeps its own new
		// stack.
		synchronized(chipStack){
			cs = createStack(chipStack.getAmount());
		}
		Log.d("CRAPS--BetRegion", "ChipStack added to "+getName());
		cs.setRegion(this);
		addChipStack(cs);
		if(game.toastNotifications)
			Toast.makeText(main,"Betting: "+getTotalBetAmount()+" on the "+getName(), Toast.LENGTH_SHORT).show();
		highlight();
		if(game.soundOn){
			MainActivity.sound.playSound(SoundService.chipStack);
		}
	}
	
	@Override
	public ArrayList<String> regionInfo() {
		String intro = "Always on";
		String winsWhen = "Wins when a 7 is rolled.";
		String payout = "Payout: 4:1";
		String odds = "Good win chance";
		String movable = "This bet can be moved once placed";
		String extra = "One time bet, if the next roll does not win, the bet is lost.";
		String extra2 = "";
		
		
		// Lines are added with extra ahead of movable, so callers see them in that order, not the
		// order declared.
		ArrayList<String> all = new ArrayList<String>();
		all.add(intro);
		all.add(winsWhen);
		all.add(payout);
		all.add(odds);
		all.add(extra);
		all.add(movable);
		all.add(extra2);
		return all;
	}
		
	
}
