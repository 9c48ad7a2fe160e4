package com.brisatix.craps.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Chip
 *
 * A single chip on the table, with a position and a desired position it moves towards.
 */
public class Chip
{
	/*
	 * Static fields	
	 */
	public static final String TAG = "CRAPS--Chip";
	public static final float SIZE_X = 50;
	public static final float SIZE_Y = 35;
	public static final float SIZE_Z = 5;
	/**
	 * Half of SIZE_X, so 25 wide. SIZE_Y_SMALL is set separately to 15, not halved.
	 */
	public static final float SIZE_X_SMALL = SIZE_X  / 2;
	public static final float SIZE_Y_SMALL = 15;
	/**
	 * 50 / 35, about 1.43.
	 */
	public static final float RATIO = SIZE_X / SIZE_Y;
	static Bitmap chip1, chip5, chip25, chip100, chip500;
	public enum Type 
	{ 
		ONE( 1 ), FIVE( 5 ), TWENTY_FIVE( 25 ), HUNDRED( 100 ), FIVE_HUNDRED( 500 );
    
		private int value;
    
		private Type( int value )
		{ 
			this.value = value; 
		}
    
		public int getValue() 
		{ 
			return value; 
		}
	}
	/*
	 * Fields
	 */
	//Position
	public float posx;
	public float posy;
	public float posz;
	
	//Destination Position
	public float desiredx;
	public float desiredy;
	
	//States
	public boolean moving; //needs to move to the desired position
	
	public ChipStack stack; //if this chip is below a chip stack - I need to know which chip stack!
	/**
	 * moveTo overwrites this, and the new speed stays for later move() calls. It is only restored
	 * when the chip snaps on its first placement.
	 */
	public float SPEED = 5000f; //how fast to move the chip, in pixels per second
	private float dist; //a variable to calculate distance t move
	public Type type; //chip type
	public BetRegion betRegion; //the betRegion that the chip is currently on ( if betRegion is null, the chip is on the table )
	
	/**
	 * Every chip created, even one made only to build a stack, is added to g.chips.
	 */
	public Chip( Game g, Type t )
	{
		posx = 0f; 
		posy = 0f;
		posz = 0f;
		desiredx = 0f;
		desiredy = 0f;
		moving = false;
		betRegion = null; //should be null when chip is on the table.
		stack = null;
		type = t;
		//Register the chip with the game
		g.chips.add( this );
	}
	
	/**
	 * If the chip is on a betRegion, getRegion will return it, otherwise it will be null
	 * @return BetRegion or null
	 */
	public BetRegion getRegion()
	{
		return betRegion;
	}
	
	/**
	 * Set the chip to be part of betRegion. This is a one way function, ie the BetRegion knowns if the chip is part of it, but ChipStack must know also
	 * @param region
	 */
	public void setRegion( BetRegion region )
	{
		betRegion = region;
	}
	
	/**
	 * move immediately to a new desired location
	 * @param x
	 * @param y
	 */
	public void setPosition( int x, int y )
	{
		// Only the current position changes. desiredx, desiredy and moving are untouched, so a
		// chip still moving heads back toward its old destination on the next move().
		posx = x;
		posy = y;
	}
	
	/**
	 * Move towards a new desired location
	 * @param newDesiredx
	 * @param newDesiredy
	 * @param speed
	 */
	public void moveTo( float newDesiredx, float newDesiredy, float speed )
	{
		float defaultSpeed = SPEED; //save original speed in case speed param is defined.
		SPEED = speed;
		desiredx = newDesiredx;
		desiredy = newDesiredy;
		moving = true;
		//if the chip is 0,0 (it's first time), set the position to the newDes 
		if( posx == 0 && posy == 0)
		{
			posx = newDesiredx;
			posy = newDesiredy;
			moving = false;
			SPEED = defaultSpeed;
		}
	}
	
	public void draw( GameView v, Canvas c )
	{
		// Chips on the region with info number 99 are drawn at the small size, 25 by 15, instead
		// of 50 by 35.
		if( betRegion != null && betRegion.getInfoNumber() == 99 )
		{
			// posz is subtracted from y, so the higher posz is, the further up the screen the chip
			// is drawn.
			v.rect.set( v.tx( posx - (SIZE_X_SMALL / 2) ), v.ty( posy - (SIZE_Y_SMALL / 2) - posz ), 
					v.tx( posx + (SIZE_X_SMALL / 2) ), v.ty( posy + (SIZE_Y_SMALL / 2) - posz ) );
			// Only the five Type values have a case, so any other value would draw nothing.
			switch( type.getValue() )
			{
			case 1:
				c.drawBitmap( v.getBitmap( R.drawable.chip1 ), null, v.rect, null );		
			break;
			case 5:
				c.drawBitmap( v.getBitmap( R.drawable.chip5 ), null, v.rect, null );
			break;
			case 25:
				c.drawBitmap( v.getBitmap( R.drawable.chip25 ), null, v.rect, null );
			break;
			case 100:
				c.drawBitmap( v.getBitmap( R.drawable.chip100 ), null, v.rect, null );
			break;
			case 500:
				c.drawBitmap( v.getBitmap( R.drawable.chip500 ), null, v.rect, null );
			break;
			}
			
		}
		else
		{
		
			v.rect.set( v.tx( posx - (SIZE_X / 2) ), v.ty( posy - (SIZE_Y / 2) - posz ), 
						v.tx( posx + (SIZE_X / 2) ), v.ty( posy + (SIZE_Y / 2) - posz ) );
			switch( type.getValue() )
			{
			case 1:
				c.drawBitmap( v.getBitmap( R.drawable.chip1 ), null, v.rect, null );		
			break;
			case 5:
				c.drawBitmap( v.getBitmap( R.drawable.chip5 ), null, v.rect, null );
			break;
			case 25:
				c.drawBitmap( v.getBitmap( R.drawable.chip25 ), null, v.rect, null );
			break;
			case 100:
				c.drawBitmap( v.getBitmap( R.drawable.chip100 ), null, v.rect, null );
			break;
			case 500:
				c.drawBitmap( v.getBitmap( R.drawable.chip500 ), null, v.rect, null );
			break;
			}
		}
	}
	public void drawAtExtendedPosition( GameView v, Canvas c, int xExtra, int yExtra )
	{
		// The extra offsets are added in table coordinates before tx/ty convert them, and the sum
		// is truncated to int.
		int x = (int) (xExtra + posx);//tx
		int y = (int) (yExtra + posy);//ty
			v.rect.set( v.tx( x - (SIZE_X / 2) ), v.ty( y - (SIZE_Y / 2) - posz ), 
					v.tx( x + (SIZE_X / 2) ), v.ty( y + (SIZE_Y / 2) - posz ) );
		switch( type.getValue() )
		{
		case 1:
			c.drawBitmap( v.getBitmap( R.drawable.chip1 ), null, v.rect, null );		
		break;
		case 5:
			c.drawBitmap( v.getBitmap( R.drawable.chip5 ), null, v.rect, null );
		break;
		case 25:
			c.drawBitmap( v.getBitmap( R.drawable.chip25 ), null, v.rect, null );
		break;
		case 100:
			c.drawBitmap( v.getBitmap( R.drawable.chip100 ), null, v.rect, null );
		break;
		case 500:
			c.drawBitmap( v.getBitmap( R.drawable.chip500 ), null, v.rect, null );
		break;
		}
	}
	
	/**
	 * Each step is at most SPEED * dt / 1000 along the line to the target, and never more than the
	 * remaining distance. For example, at 5000 px/s and dt 16 ms the chip moves 80 px. With only
	 * 30 px left it moves just those 30.
	 */
	public void move( long dt )
	{
		//if the desired position is not the same as current position
		dist = (float) Math.hypot( this.posx - this.desiredx, this.posy - this.desiredy);
		//math hypot, returns the value for the square root of a2 + b2 without intermediate overflow or underflow.
		if( dist == 0.0f )
			this.moving = false; //has arrived, set moving to false
		else if( dist <= this.SPEED * dt/1000 )
		{
			//the last step lands on the target itself, so float rounding cannot leave a remainder
			this.posx = this.desiredx;
			this.posy = this.desiredy;
		}
		else
		{
			//newX = x + ((desx - x)/dist) * Math.min(dist, speed*dt/1000);
			this.posx += ((this.desiredx - this.posx)/dist) * Math.min(dist, this.SPEED * dt/1000);
			this.posy += ((this.desiredy - this.posy)/dist) * Math.min(dist, this.SPEED * dt/1000);
		}
	}
}
