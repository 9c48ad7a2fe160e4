/*
 * Holds one die's table position, velocity and shown face, and paints it through the game view's
 * coordinate transforms. Callers treat posx/posy as the die's center and update topFace, and draw
 * picks a bitmap from topFace on each call. Values 1 to 6 show the dice1 to dice6 drawables,
 * values 7 to 21 show roll1 to roll15, and any other value draws nothing.
 */
package com.brisatix.craps.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Die {
	
	/**
	 * Side length of the square the die is drawn in, in table units before tx/ty convert it; draw
	 * centers this square on posx/posy.
	 */
	public static final float SIZE = 80f;
	public float posx, posy, velx, vely;
	public String name;
	/**
	 * Starts at 6. draw reads 1-6 as face images and 7-21 as roll images, so a value outside 1-21
	 * leaves the die invisible.
	 */
	public int topFace=6;
	public long lastSwitch=0L;
	public boolean bounced=false, heightReached=false;
	public static Bitmap die1, die2, die3, die4, die5, die6;
	public static Bitmap roll1, roll2, roll3, roll4, roll5, roll6, roll7, roll8, roll9, roll10, roll11, roll12, roll13, roll14, roll15;
	
	public Die(){}

	public void setPos(float x, float y){
		posx = x;
		posy = y;
	}
	/**
	 * Length of the velocity vector, e.g. velx 3 and vely 4 give 5.
	 */
	public float getSpeed(){
		return (float) Math.hypot(velx, vely);
	}

	public int getTopFace(){
		return topFace;
	}
	
	public void setTopFace(int newTopFace){
		topFace = newTopFace;
	}

	public void draw(GameView view, Canvas c) {
		
		// Builds the bounds from the center: with SIZE 80 and posx 100 the edges are 60 and 140
		// before tx maps them to the screen. view.rect is shared, so each draw overwrites the
		// bounds left by the previous one.
		view.rect.set(view.tx(posx - SIZE/2f), view.ty(posy - SIZE/2f), view.tx(posx + SIZE/2f), view.ty(posy + SIZE/2f));
		
		// There is no default branch, so a topFace outside 1-21 leaves the canvas untouched for
		// this die.
		switch(topFace){
		case 1: c.drawBitmap(view.getBitmap(R.drawable.dice1), null , view.rect, null); break;
		case 2: c.drawBitmap(view.getBitmap(R.drawable.dice2), null , view.rect, null); break;
		case 3: c.drawBitmap(view.getBitmap(R.drawable.dice3), null , view.rect, null); break;
		case 4: c.drawBitmap(view.getBitmap(R.drawable.dice4), null , view.rect, null); break;
		case 5: c.drawBitmap(view.getBitmap(R.drawable.dice5), null , view.rect, null); break;
		case 6: c.drawBitmap(view.getBitmap(R.drawable.dice6), null , view.rect, null); break;
		
		case 7: c.drawBitmap(view.getBitmap(R.drawable.roll1), null , view.rect, null); break;
		case 8: c.drawBitmap(view.getBitmap(R.drawable.roll2), null , view.rect, null); break;
		case 9: c.drawBitmap(view.getBitmap(R.drawable.roll3), null , view.rect, null); break;
		case 10: c.drawBitmap(view.getBitmap(R.drawable.roll4), null , view.rect, null); break;
		case 11: c.drawBitmap(view.getBitmap(R.drawable.roll5), null , view.rect, null); break;
		case 12: c.drawBitmap(view.getBitmap(R.drawable.roll6), null , view.rect, null); break;
		case 13: c.drawBitmap(view.getBitmap(R.drawable.roll7), null , view.rect, null); break;
		case 14: c.drawBitmap(view.getBitmap(R.drawable.roll8), null , view.rect, null); break;
		case 15: c.drawBitmap(view.getBitmap(R.drawable.roll9), null , view.rect, null); break;
		case 16: c.drawBitmap(view.getBitmap(R.drawable.roll10), null , view.rect, null); break;
		case 17: c.drawBitmap(view.getBitmap(R.drawable.roll11), null , view.rect, null); break;
		case 18: c.drawBitmap(view.getBitmap(R.drawable.roll12), null , view.rect, null); break;
		case 19: c.drawBitmap(view.getBitmap(R.drawable.roll13), null , view.rect, null); break;
		case 20: c.drawBitmap(view.getBitmap(R.drawable.roll14), null , view.rect, null); break;
		case 21: c.drawBitmap(view.getBitmap(R.drawable.roll15), null , view.rect, null); break;
		
		}
		
		
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
