/*
 * Marks a neighbouring seat's Don't Pass Line. Any chips dropped on it go back to the player, with
 * a long toast when notifications are on, so it never holds a stack and rolls do nothing. Its
 * region info points the player to their own line.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

public class FalseDontPassLine extends BetRegion {
	
	public FalseDontPassLine(Game game, int R_info, float l, float t, float r,
			float b) {
		super(game, R_info, l, t, r, b);
	}

	@Override
	public void placeChipStackFromThread(ChipStack chipStack, int x, int y, Context main) {
		if(game.toastNotifications)
			Toast.makeText(main, "This Don't Pass Line is for the player to your right.  Please use the Don't Pass Line in front of you.", Toast.LENGTH_LONG).show();
			
		game.playerChips.placeChipStack(chipStack);	//return chips to player
	}
	
	/**
	 * Does nothing, since placement never adds a stack here.
	 */
	@Override
	public void onRollCompleted(ChipStack chipStack) {}

	/**
	 * Only description and move carry text; the other five entries are empty strings.
	 */
	@Override
	public ArrayList<String> regionInfo() {
		String description = "This is the Don't Pass Line for the player to your right.";
		String rule = "";
		String payout = "";
		String odds = "";
		String odds2 = "";
		String move = "Instead, please use the Don't Pass Line directly in front of you.";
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
