/*
 * Holds the chips paid out by winning bets. recieveWinningChipStack marks a stack WON, adds its
 * amount to the player's winnings and animates it into a grid. A stack dropped here by the player
 * goes back to the rack instead. sendChipStacksToBank deposits every stack assigned to this region
 * into playerChips, removes it from game.chipStacks and restarts the grid.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class WinningsRegion   extends BetRegion {
	
   public final static String TAG = "CRAPS--WinningsRegion";

   /**
    * Number of stacks placed in the grid since chips were last sent to the bank; it picks each new
    * stack's slot.
    */
   public int wonChipStackCount=0; 
   public WinningsRegion(Game ga, int infoNum, float _x1, float _y1, float _x2, float _y2) {
   		super(ga, infoNum, _x1, _y1, _x2, _y2);
   }  //constructer

   @Override
   public void placeChipStackFromThread(ChipStack cs, int x, int y, Context context) {
      Log.d(TAG, "ChipStack returned to bank from "+ getName()); 
      if (game.toastNotifications)
         Toast.makeText(context, "Winnings pile: Chips left here will be returned on next roll.", Toast.LENGTH_LONG).show();
      // A stack the player drops here is not kept: it goes straight back to the rack.
      game.rack.dropChip(cs);
      highlight();
   }
   
   @Override
   public void addChipStack(ChipStack cs) {
      Log.d(TAG, "ChipStack added to Winnings");
	   // replace returns null when cs is not yet a key, so put adds it then; either way the stack
	   // ends up marked WON.
	   if (game.chipStacks.replace(cs, ChipStack.ChipState.WON)==null) //state change 
		   game.chipStacks.put(cs, ChipStack.ChipState.WON); //new ChipStack not necessarily already in hashmap
      cs.setRegion(this);
   }
   
   @Override
   public void onRollCompleted(ChipStack cs) {

   }
   

   public void recieveWinningChipStack(ChipStack cs, BetRegion regionFrom) {

	   if (game.chipStacks.replace(cs, ChipStack.ChipState.WON)==null)
		   game.chipStacks.put(cs, ChipStack.ChipState.WON);		

      Log.d(TAG, "Receiving ChipStack from "+ regionFrom.getName() +" value:"+ cs.getAmount());
      // A zero-amount stack is still marked WON but is not counted, moved or given a grid slot.
      if (cs.getAmount()==0)
         Log.d(TAG, "CS.amount = 0 ");
      else {
         if (!(cs.getBetType()==12))
             game.currentPlayerWinnings += cs.getAmount();
         cs.setRegion(this);
         cs.setPosition((int)regionFrom.xMid,(int)regionFrom.yMid);
         cs.moveTo(x1, y1, 250);
         // Eight slots per row, 60 apart, with rows 40 apart. For a count of 10, desiredy gains 40
         // and desiredx gains 60*(10-8)=120.
         if(wonChipStackCount>=16) {
        	 cs.desiredy += 80;
        	 cs.desiredx +=   60*(wonChipStackCount-16);
         } else if(wonChipStackCount>=8) {
        	 cs.desiredy += 40;
        	 cs.desiredx +=   60*(wonChipStackCount-8);        	 
         }else {
        	 cs.desiredx +=   60*(wonChipStackCount);
         }
         wonChipStackCount++;
         //TODO: stack the chips properly and for any size round
         highlight();
      }
   }
   
   @Override
   public void draw(GameView view, Canvas c) {
      if (highlighted) {
         
         // The gold label's colour alpha drops with time since lastHighlight; setAlpha(100) below
         // then sets the alpha used to draw the text.
         view.paint.setColor(Color.argb( (int)(255 - Math.min(255, (System.currentTimeMillis() - lastHighlight)/4)), 222, 222, 25));  //Gold
                  view.paint.setStyle(Paint.Style.FILL);
                  view.paint.setAlpha(100);
                  view.paint.setTextSize(30);
                  c.drawText("Winnings", view.tx(x1),  view.ty(y1), view.paint);
                  view.paint.setTextSize(20);
         if (System.currentTimeMillis() - lastHighlight > 2000)
                     highlighted = false; //Only shows 2s
          
      }
   }
   
   synchronized private void returnChips(ChipStack cs) {
      game.playerChips.deposit(cs.getAmount());
      game.chipStacks.remove(cs);
   }

   public synchronized void sendChipStacksToBank() {
           for(ChipStack cs : game.chipStacks.keySet()) {
              if (cs.getRegion() == null) continue;
              // Stacks are matched by info number, not by object identity; stacks with no region
              // are skipped.
              if (cs.getRegion().getInfoNumber() == infoNumber) {
                 Log.d(TAG, "Send Chips to bank, amount="+ cs.getAmount());
                 returnChips(cs);
              }
           }
       // Resets the grid so the next round's winnings start again at the first slot.
       wonChipStackCount=0;
       Log.d(TAG, "$$All winnings returned$$");
   }
   
   @Override
   public ArrayList<String> regionInfo() {
	   
	      String s1 = "";
	      String s2 = "";
	      String s3 = "";
	      String s4 = "";
	      String s55 = "";
	      String s5 = "Last rounds total winnings were "+game.roundWinningsInt;
	      String s6 = "";
	      ArrayList<String> al = new ArrayList<String>();
	      // Only the sixth entry has text; the blank strings keep it at index 5.
	      al.add(s1); al.add(s2); al.add(s3); al.add(s4); al.add(s55); al.add(s5); al.add(s6);
	      return al;
   }
}
