/*
 * An on/off marker drawn at posx, posy, which start at 880, 60. The bitmap drawn depends on the
 * current state. setStatus keeps the previous state so callers can compare old and new. contains
 * hit-tests a point against a small box around the centre.
 */
package com.brisatix.craps.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Mark {

	public float posx = 880;
	public float posy = 60;
	public static Bitmap onButton, offButton;
	private boolean on = false;
	/**
	 * Holds the value on had just before the latest setStatus call.
	 */
	private boolean oldOn = false;
	public int SIZE_X = 30;
	public int SIZE_Y = 30;
	public static final float SIZE = 60;

	// Graphics methods
	// Draws the on or off marker at the mark's position
	public void draw(GameView v, Canvas c) {
		// Always a 60-unit square centred on the position, mapped through the view's tx/ty,
		// independent of SIZE_X and SIZE_Y.
		v.rect.set(v.tx(posx - 30), v.ty(posy - 30), v.tx(posx + 30),
				v.ty(posy + 30));
		if (on)
			c.drawBitmap(v.getBitmap(R.drawable.markeron), null, v.rect, null);
		else
			c.drawBitmap(v.getBitmap(R.drawable.markeroff), null, v.rect, null);
	}

	// Little methods
	void setPos(float posx, float posy) {
		this.posx = posx;
		this.posy = posy;
	}

	public void setStatus(boolean on) {
		oldOn = this.on;
		this.on = on;
	}

	public boolean getStatus() {
		return on;
	}

	public boolean getOldStatus() {
		return oldOn;
	}

	public boolean contains(float x2, float y2) {
		// Half-width is 30 / 1.8, about 16.7, so the hit box is about 33 units across.
		return (posx - SIZE_X / 1.8f <= x2 && x2 <= posx + SIZE_X / 1.8f && posy
				- SIZE_Y / 1.8f <= y2 && y2 <= posy + SIZE_Y / 1.8f);
	}
}
