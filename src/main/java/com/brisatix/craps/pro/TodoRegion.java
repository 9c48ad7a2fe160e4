/*
 * Occupies a table area but never holds bets: a dropped chip stack goes straight back to the
 * player with a toast, so a roll leaves nothing here to settle.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Placeholder region for bets not yet implemented; chips placed on it are returned to the player.
 * */
public class TodoRegion extends BetRegion{

	public TodoRegion(Game game, int infoRegion, float left, float top,
			float right, float bottom) {
		super(game, infoRegion, left, top, right, bottom);
	}

	@Override
	public void onRollCompleted(ChipStack cs) {
		
	}

	@Override
	public void placeChipStackFromThread(ChipStack toAdd, int x,
			int y, Context main) {
		// Returning the stack to game.playerChips is what keeps this region empty when
		// onRollCompleted runs.
		Toast.makeText(main, "This feature disabled until future version, chips returned.", Toast.LENGTH_SHORT).show();
		game.playerChips.placeChipStack(toAdd);
	}

	
	
	
	/**
	 * Returns seven entries where only the first has text; the rest are empty strings, so callers
	 * still get a full-length list.
	 */
	@Override
	public ArrayList<String> regionInfo() {
		String intro = "To be introduced in later versions.";
		String winsWhen = "";
		String payout = "";
		String odds = "";
		String movable = "";
		String extra = "";
		String lastNote = "";
		
		ArrayList<String> all = new ArrayList<String>();
		all.add(intro);
		all.add(winsWhen);
		all.add(payout);
		all.add(odds);
		all.add(extra);
		all.add(movable);
		all.add(lastNote);
		
		return all;
	}
	
	
	

}
