/*
 * Holds the player's chip balance, which starts at 1000, and draws the chip tray. removeChip
 * debits one chip's value to create a betting stack, while placeChip, placeChipStack and deposit
 * credit value back. withdraw and setBalance apply their amount as given, with no check against
 * the balance. draw replaces any chip denomination the balance can no longer cover with a dark
 * oval.
 */
package com.brisatix.craps.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerChips {
	private int balance = 1000;
	private Game g;
	public ChipRack rack;
	
	public PlayerChips(Game g, ChipRack rack){
		this.g = g;
		setRack(rack);
	}	
	/* Pull a chip out of money to place bet */
	public ChipStack removeChip(Game g, Chip.Type type){
		// Returns null without touching the balance when the chip is worth more than it; otherwise
		// it debits first, so a 25 chip taken from 30 leaves 5. The new stack takes the bet type
		// currently set on the passed Game.
		ChipStack newChipStack = null;
		if(type.getValue() > balance){	 return null;		
		}else{
			balance -= type.getValue();
		}
		newChipStack = new ChipStack(g);
		newChipStack.addChipSetPosition(new Chip(g, type));
		newChipStack.setBetType(g.betType);
		return newChipStack;
	}

	public void placeChip(ChipStack chipStackHeld){
		for (Chip c : chipStackHeld.getChips()){
			// Credits the value of every chip in the stack; the stack itself is left unchanged.
			balance += c.type.getValue();
		}
	}
	
	/* Return a chip stack to your allowance */
	public void placeChipStack(ChipStack chipStack){
		CopyOnWriteArrayList<Chip> chips = chipStack.getChips();
		for (int i = 0; i < chips.size();i++){
			balance += chips.get(i).type.getValue();
		}
	}
	
	public void deposit(int ammount){
		balance += ammount;
	}
	public void withdraw(int ammount){
		balance -= ammount;
	}
	
	public void replaceChip(ChipStack chipStack){
		placeChip(chipStack);
	}
	
	public void draw(GameView view, Canvas c){
		Paint p = new Paint();
		// Slot positions run leftward from the right edge in multiples of rack.height/2, and each
		// slot is 0.8 of that wide. With rack.height 100, slot 9 spans width-450 to width-410, and
		// every slot spans height-42 to height-10.
		int modMultiplier = 9;
		int chipNumber = 1;
		int thisChip = R.drawable.ic_action_overflow;
	    view.rect.set((c.getWidth()) - modMultiplier*rack.height/2.0f,
				 (c.getHeight())-rack.height/2.0f*1.2f/1.4285715f, 
				 (c.getWidth()) - (modMultiplier - 0.8f) * rack.height/2.0f, 
				 c.getHeight() - rack.height/2.0f*0.2f);
		
		c.drawBitmap(view.getBitmap(thisChip), null, view.rect, p);
		
		modMultiplier = 5;
		thisChip = R.drawable.chip1;
		chipNumber = 1;
		p.setStyle(Paint.Style.FILL);
		view.rect.set((c.getWidth()) - modMultiplier*rack.height/2.0f,
				 (c.getHeight())-rack.height/2.0f*1.2f/1.4285715f, 
				 (c.getWidth()) - (modMultiplier - 0.8f) * rack.height/2.0f, 
				 c.getHeight() - rack.height/2.0f*0.2f);
		// A chip is drawn only if the balance covers its value; otherwise a dark oval of the same
		// size marks the slot.
		if(balance >= chipNumber){		    
			c.drawBitmap(view.getBitmap(thisChip), null, view.rect, p);
		}else{
			p.setColor(Color.rgb(50, 25, 25));
		    c.drawOval(view.rect, p);
		}
		// Decrementing the multiplier moves each next, higher chip one slot right, so 1, 5, 25,
		// 100 and 500 sit at multipliers 5 down to 1.
		modMultiplier--;
		thisChip = R.drawable.chip5;
		chipNumber = 5;
		view.rect.set((c.getWidth()) - modMultiplier*rack.height/2.0f,
				 (c.getHeight())-rack.height/2.0f*1.2f/1.4285715f, 
				 (c.getWidth()) - (modMultiplier - 0.8f) * rack.height/2.0f, 
				 c.getHeight() - rack.height/2.0f*0.2f);
		if(balance >= chipNumber){		    
			c.drawBitmap(view.getBitmap(thisChip), null, view.rect, p);
		}else{
			p.setColor(Color.rgb(50, 25, 25));
		    c.drawOval(view.rect, p);
		}
		modMultiplier--;
		thisChip = R.drawable.chip25;
		chipNumber = 25;
		view.rect.set((c.getWidth()) - modMultiplier*rack.height/2.0f,
				 (c.getHeight())-rack.height/2.0f*1.2f/1.4285715f, 
				 (c.getWidth()) - (modMultiplier - 0.8f) * rack.height/2.0f, 
				 c.getHeight() - rack.height/2.0f*0.2f);
		if(balance >= chipNumber){		    
			c.drawBitmap(view.getBitmap(thisChip), null, view.rect, p);
		}else{
			p.setColor(Color.rgb(50, 25, 25));
		    c.drawOval(view.rect, p);
		}
		modMultiplier--;
		thisChip = R.drawable.chip100;
		chipNumber = 100;
		view.rect.set((c.getWidth()) - modMultiplier*rack.height/2.0f,
				 (c.getHeight())-rack.height/2.0f*1.2f/1.4285715f, 
				 (c.getWidth()) - (modMultiplier - 0.8f) * rack.height/2.0f, 
				 c.getHeight() - rack.height/2.0f*0.2f);
		if(balance >= chipNumber){		    
			c.drawBitmap(view.getBitmap(thisChip), null, view.rect, p);
		}else{
			p.setColor(Color.rgb(50, 25, 25));
		    c.drawOval(view.rect, p);
		}
		modMultiplier--;
		thisChip = R.drawable.chip500;
		chipNumber = 500;
		view.rect.set((c.getWidth()) - modMultiplier*rack.height/2.0f,
				 (c.getHeight())-rack.height/2.0f*1.2f/1.4285715f, 
				 (c.getWidth()) - (modMultiplier - 0.8f) * rack.height/2.0f, 
				 c.getHeight() - rack.height/2.0f*0.2f);
		if(balance >= chipNumber){		    
			c.drawBitmap(view.getBitmap(thisChip), null, view.rect, p);
		}else{
			p.setColor(Color.rgb(50, 25, 25));
		    c.drawOval(view.rect, p);
		}
	}
	
	public int getBalance(){
		return balance;
	}
	public void setBalance(int balance){
		this.balance = balance;
	}
	public void setRack(ChipRack rack){
		// Links both ways by telling the rack about this object, so rack must be non-null,
		// including when the constructor calls this.
		this.rack = rack;
		rack.setStack(this);
	}
	public ChipRack getRack(){
		return rack;
	}
}
