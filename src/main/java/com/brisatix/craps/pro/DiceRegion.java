package com.brisatix.craps.pro;

/**
 * The dice's home spot at the table's left edge. A tap inside it puts thrown dice back before
 * their reset time.
 */
public class DiceRegion {

	private float x1;
	private float y1;
	private float x2;
	private float y2;

	public DiceRegion(Game game, float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public boolean contains(float x, float y) {
		return (x1 < x && x < x2 && y1 < y && y < y2);
	}
}
