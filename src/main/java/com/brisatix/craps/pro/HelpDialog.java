/*
 * Shows a bet region's help text in a dialog: the constructor inflates the layout and caches its
 * text views, then setText fills them from the region's regionInfo list. Until setText runs, the
 * views are empty and the title reads "none". Where a slot is empty, the region's total bet amount
 * is shown instead.
 */
package com.brisatix.craps.pro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class HelpDialog extends AlertDialog{

	private TextView introTextView, winsWhenTextView, payoutTextView, 
				oddstTextView, movableTextView, extraTextView, lastNoteTextView;
	
	
	protected HelpDialog(Context context) {
		super(context);
		
		// Inflated with a null parent, so the layout is attached only through setView.
		View layout = getLayoutInflater().inflate(R.layout.infodialog, null);
		setView(layout);
		
		introTextView = (TextView) layout.findViewById(R.id.helpDialog_intro);
		winsWhenTextView = (TextView) layout.findViewById(R.id.helpDialog_winsWhen);
		payoutTextView = (TextView) layout.findViewById(R.id.helpDialog_payout);
		movableTextView = (TextView) layout.findViewById(R.id.helpDialog_movable);
		extraTextView = (TextView) layout.findViewById(R.id.helpDialog_extra);
		lastNoteTextView = (TextView) layout.findViewById(R.id.helpDialog_extra2);
		
		setButton(BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	dismiss();
		    }
		});
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		setTitle("none");
				
	}
	
	public void setText(BetRegion region) {
		ArrayList<String> extraInfo = region.regionInfo();

		String intro = "";
		String winsWhen = "";
		String payout = "";
		String odds = "";
		String movable = "";
		String extra = "";
		String lastNote = "";

		// Looping to the list size means a shorter list leaves the later fields empty; a list of
		// three fills only intro, winsWhen and payout. Index 4 goes to the movable view and index
		// 5 to the extra view.
		for (int i = 0; i < extraInfo.size(); i++) {
			switch (i) {
				case 0:
					intro = extraInfo.get(0);
					break;
				case 1:
					winsWhen = extraInfo.get(1);
					break;
				case 2:
					payout = extraInfo.get(2);
					break;
				case 3:
					odds = extraInfo.get(3);
					break;
				case 4:
					movable = extraInfo.get(4);
					break;
				case 5:
					extra = extraInfo.get(5);
					break;
				case 6:
					lastNote = extraInfo.get(6);
				default:
					
			}
		}
		 
		introTextView.setText(intro);

		winsWhenTextView.setText(winsWhen);

		payoutTextView.setText(payout);
		
		movableTextView.setText(movable);
		
		Log.d("helpDialog", "extra is " + extra);
		Log.d("helpDialog", "size of extra is " + extra.length());
		// The total goes into at most one view: extra if it is empty, otherwise lastNote if that
		// is empty, and never for region 18. For example, HighHornElevenRegion's index 5 is "", so
		// its extra view shows the total.
		if(extra.length() < 1 && region.infoNumber != 18){
			extra = "Total bets on this region are " + region.getTotalBetAmount();
		} else if(lastNote.length() < 1 && region.infoNumber != 18) {
			lastNote = "Total bets on this region are " + region.getTotalBetAmount();
		}
		extraTextView.setText(extra);
		
		lastNoteTextView.setText(lastNote);
		
		setTitle(region.getName());
	}

}
