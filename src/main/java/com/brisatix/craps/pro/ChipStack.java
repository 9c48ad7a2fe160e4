package com.brisatix.craps.pro;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.Toast;

import com.brisatix.craps.pro.Chip.Type;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ChipStack -- container class to hold the chip objects.<br>
 * <br>
 * Holds both the stacks located in the bank as well as the bet stacks.<br>
 * Contains all of the draw methods for chips.<br>
 */
public class ChipStack {


	public static final String TAG = "CRAPS--ChipStack";

	/** speed at which the stack moves, in pixels per second */
	public float SPEED = 5000;
	/** distance left to the desired position */
	float dist,
	/** desired x position */
	desiredx = 0,
	/** desired y position */
	desiredy = 0;
	/** set when the stack has been given a desired x,y position and is moving to that point. */
	boolean moving = false;


	/** The states of ChipStacks */
	public enum ChipState {
		/** 1 */
		AVAILABLE (1),
		/** 2 */
		STUCK (2),
		/** 4 */
		WON (4),
		/** 5 */
		LOST (5);

		private int value;    
		ChipState(int value) {
			this.value = value;
		}

		/** @return value */
		public int getValue() {
			return value;
		}

	}

	/** chips */
	private CopyOnWriteArrayList<Chip> chips;

	/** Region the stack is located in. */
	private BetRegion region = null;
	/** amount of chips in stack $ */
	private int amount = 0;
	/** Values of dice */
	private int die1, die2 = 0;

	/** The object representing the actual game. <br> Used to read properties.*/
	Game game;

	/** Main coordinates for the stack */
	private float posx = 0, posy = 0;


	/** Odds, odds display string and bet amount display string of the stack. */
	private double odds = 0;
	private String oddsString = "";
	private String betAmounts = "";
	private int overOdds = 0;
	private int maxOdds = 0;

	private int betType = 1;
	/**
	 * Constructor.
	 * @param game : Game up and running
	 */
	public ChipStack( Game game ) {
		chips = new CopyOnWriteArrayList<Chip>();
		this.game = game;
	}

	/**
	 * Creates a ChipStack from an amount<br>
	 * 
	 * Makes the smallest amount of chips possible.
	 * 
	 * @param amount : amount of the ChipStack so it can
	 * be converted to actual chips<br>
	 * @return chipstack : new ChipStack
	 */
	public ChipStack createStack( int amount ) {
		// Greedy breakdown, largest chip first, so the result has the fewest chips. For example,
		// 637 becomes 500, 100, 25, 5, 5, 1, 1. An amount of zero or less gives an empty stack.
		// The new stack has no region, so its chips take the stack's own position.
		ChipStack chipstack = new ChipStack( game );
		while ( amount-chipstack.getAmount()>= 500 )
			chipstack.addChipSetPosition( new Chip( game, Type.FIVE_HUNDRED) );
		while ( amount-chipstack.getAmount()>= 100 )
			chipstack.addChipSetPosition( new Chip( game, Type.HUNDRED ) );
		while( amount-chipstack.getAmount()>= 25 )
			chipstack.addChipSetPosition( new Chip( game, Type.TWENTY_FIVE) );
		while( amount-chipstack.getAmount()>= 5 )
			chipstack.addChipSetPosition( new Chip( game, Type.FIVE) );
		while( amount-chipstack.getAmount() >= 1 )
			chipstack.addChipSetPosition( new Chip( game, Type.ONE) );
		chipstack.stack();
		return chipstack;
	}

	/**
	 * Places a chip stack on this stack.<br>
	 * @param chipHeld : ChipStack to add to other ChipStack
	 * @return boolean : false if the region did not take the passed chipstack
	 */
	public boolean putChipStack( ChipStack chipHeld ) {
		boolean recovered = true;
		if ( region != null ) {
			region.placeChipStack( chipHeld );
			// placeChipStack may assign chipHeld to another region. Ending anywhere but this
			// region counts as not taken.
			if ( chipHeld.region != region)
				recovered = false;
		} else {//not in a region
			// The bet type is copied from the incoming stack first, because addChipStack then
			// stamps this stack's type back onto it. After this both carry the incoming type.
			this.betType=chipHeld.getBetType();
			addChipStack( chipHeld );
			if(game.soundOn)
				MainActivity.sound.playSound( SoundService.chipStack );
		}
		return recovered;
	}
	public void addChipStack( ChipStack cs ){
			// Chips are added to this stack by reference. The passed stack's own list and amount
			// are not changed here.
			synchronized(cs){
				cs.setBetType( betType );
				for(Chip c : cs.getChips())
				addChipSetPosition( c );
			}
			// simplify already leaves the chips highest-first and calls stack(), so sort is needed
			// only when nothing was consolidated.
			if(!consolidateChips())
				sort();
	}
	public void addChipStackAndSort( ChipStack cs ){
		// Unlike addChipStack, chips keep their own position and region, since they bypass
		// addChipSetPosition.
		cs.setBetType( betType );
		synchronized(chips){
			for( Chip c: cs.getChips() ){
				chips.add( c );
				amount += c.type.getValue();
			}
		}
		if(!consolidateChips())
			sort();
	}
	/**Place ChipStack on this ChipStack.<br>
	 * @param cs : ChipStack to add
	 * @param x : x pixel position of where the chipstack originated
	 * @param y : y ^
	 * @param main : MainActivity
	 */
	public void addChipStackFromThread( ChipStack cs, int x, int y, MainActivity main ){
		Log.d(TAG, "Chipstack added from thread to another Chipstack." );
		if ( region != null ) {
			// Info numbers 0 and 1 are the pass and don't pass regions. The region adds to the flat
			// bet on the come-out and to the odds once a point is set. Other regions route by this
			// stack's bet type.
			if(region.getInfoNumber() != 0 && region.getInfoNumber() != 1){
				if(betType == 3 || betType == 4)//Come bet or its odds
					addComeOdds(cs, main);
				else if(betType == 5 || betType == 6)//Don't Come bet or its odds
					addDontComeOdds(cs, main);
				else//the rest
					region.placeChipStackFromThread( cs, x, y, main );
			}else{//pass line or don't pass
				region.placeChipStackFromThread( cs, x, y, main );
			}
		}else{//not in a region
			Log.d(TAG, "ChipStack not in Region, adding new chips to stack." );
			addChipStack( cs );
		}
	}
	/**
	 * Tests Come Odds and takes what the Table will allow.<br>
	 * Change betType and give back correct amount.
	 * @param cs
	 * @param main
	 */
	public void addComeOdds( ChipStack cs, MainActivity main ){
		Log.d(TAG, "Odds to be stacked on Come bet." );
		// Type 3 is set first so testOverOdds reads the Come bet (type 3) and the odds already
		// placed (type 3+1). Type 4 is then set so the chips land as odds.
		cs.setBetType( 3 );
		if( testOverOdds( cs ) ){
			cs.setBetType( 4 );
			// Only what fits under the limit is placed. For example, cs of 15 with overOdds 5
			// places 10.
			int correctAmount = cs.getAmount() - overOdds;
			ChipStack correctOddsStack = game.reduceStack( cs, correctAmount );
			Log.d(TAG, "Odds to be added = "+correctOddsStack.getAmount() );
			if(game.toastNotifications){
				if( correctAmount == cs.getAmount() ){
					Toast.makeText( main, "You correctly bet max odds of $"
					+maxOdds, Toast.LENGTH_SHORT ).show();
				}else if(correctAmount == 0 ){
					Toast.makeText( main, "You have already bet max "
							+ "odds of $"+maxOdds, Toast.LENGTH_SHORT ).show();
				}else{
					Toast.makeText( main, "You have over bet odds by $"+overOdds+""
							+ ". Max odds of $"+correctAmount+" added.", Toast.LENGTH_LONG ).show();
				}
			}
			region.placeChipStack( correctOddsStack );
		}else{
			cs.setBetType( 4 );
			region.placeChipStack( cs );
			if(!region.checkPlacedChipStackOdds( main, cs ) && game.toastNotifications ){
				if( region.wrongAmount )
					Toast.makeText( main, "Adding Come Odds: $"+
							region.getBetTypeAmount( 4 )+" on the "+
							region.getName(), Toast.LENGTH_LONG ).show();
				else
					Toast.makeText( main, "Adding Correct Come Odds: $"+
							region.getBetTypeAmount( 4 )+" on the "+
							region.getName(), Toast.LENGTH_LONG ).show();
			}
		}
	}
	/**
	 * Adds DontCome odds.
	 * @param cs : chipstack to be added.
	 * @param main : MainActivity .
	 */
	public void addDontComeOdds( ChipStack cs, MainActivity main ){
		Log.d(TAG, "Odds to be stacked on Dont Come bet." );
		// Only the Don't Come bet stack itself (type 5) is recorded as STUCK once odds are laid on
		// it.
		if( betType == 5 ){//this is the DC bet ChipStack.
			Log.d(TAG, "D-C odds stack now Stuck." );
			game.chipStacks.replace( this, ChipState.STUCK );
		}
		// Same two-step type change as addComeOdds: 5 for the limit check, then 6 for placement.
		cs.setBetType( 5 );
		if(testOverOdds( cs )){
			cs.setBetType( 6 );
			int correctAmount = cs.getAmount() - overOdds;
			ChipStack correctOddsStack = game.reduceStack( cs, correctAmount );
			Log.d(TAG, "Odds to be added = "+correctOddsStack.getAmount() );
			if(game.toastNotifications){
				if( correctAmount == cs.getAmount() ){
					Toast.makeText( main, "You correctly bet max odds of $"
					+maxOdds, Toast.LENGTH_SHORT ).show();
				}else if(correctAmount == 0 ){
					Toast.makeText( main, "You have already bet max "
							+ "odds of $"+maxOdds, Toast.LENGTH_SHORT ).show();
				}else{
					Toast.makeText( main, "You have over bet odds by $"+overOdds+""
							+ ". Max odds of $"+correctAmount+" added.", Toast.LENGTH_LONG ).show();
				}
			}
			region.placeChipStack( correctOddsStack );
		}else{
			cs.setBetType( 6 );
			region.placeChipStack( cs );
			if(!region.checkPlacedChipStackOdds(main, cs ) && game.toastNotifications ){
				if( region.wrongAmount )
					Toast.makeText( main, "Adding Don't Come Odds: $"+
							region.getBetTypeAmount( 6 )+" on the "+
							region.getName(), Toast.LENGTH_LONG ).show();
				else
					Toast.makeText( main, "Adding Correct Don't Come Odds: $"+
							region.getBetTypeAmount( 6 )+" on the "+
							region.getName(), Toast.LENGTH_LONG ).show();
			}
		}
	}
	/**
	 * Checks if the bet and the added odds is over the value of the 
	 * actual odds allowed in the game.
	 * @param cs : ChipStack passed in with betType set and region set.
	 * @return boolean : true = over odds
	 */
	public boolean testOverOdds( ChipStack cs ){
		boolean overOdds = false;
		Log.d(TAG, "testing OverOdds." );
		// A first limit of 0 means no limit. The method returns false and leaves the overOdds
		// field and maxOdds as they were.
		if ( game.maxPlaceOdds[0] == 0 ){
			Log.d(TAG, "No Limit" );
		}else{
			int betAmount = region.getBetTypeAmount( cs.getBetType() );
			int OddsBetAmount = region.getBetTypeAmount( cs.getBetType()+1 );
			// Don't Come odds are laid, so the limit is doubled. For example, a factor of 3 on a 4
			// or 10 with a $10 bet allows $60.
			if( cs.getBetType() == 5 ){//DC odds are laid, so the limit is doubled
				// Regions other than 4, 5, 6, 8, 9 and 10 match no case, so maxOdds keeps whatever
				// value an earlier call left.
				switch( region.getInfoNumber() ){
				case 4:case 10:
					maxOdds = game.maxPlaceOdds[0]*betAmount*2;
					break;
				case 5:case 9:
					maxOdds = game.maxPlaceOdds[1]*betAmount*2;
					break;
				case 6:case 8:
					maxOdds = game.maxPlaceOdds[2]*betAmount*2;
					break;
				}
			}else{
				switch( region.getInfoNumber() ){
				case 4:case 10:
					maxOdds = game.maxPlaceOdds[0]*betAmount;
					break;
				case 5:case 9:
					maxOdds = game.maxPlaceOdds[1]*betAmount;
					break;
				case 6:case 8:
					maxOdds = game.maxPlaceOdds[2]*betAmount;
					break;
				}
			}
			Log.d(TAG, "maxOdds = $"+maxOdds );
			Log.d(TAG, "Already added odds = $"+OddsBetAmount );
			Log.d(TAG, "To be added odds = $"+cs.getAmount() );
			// Uses <=, so landing exactly on the limit also returns true, with overOdds 0. The
			// odds callers report that case as a correct max bet. For example, max 30, already 20,
			// adding 15 gives overOdds 5.
			if(maxOdds <= (cs.getAmount()+OddsBetAmount) ){
				this.overOdds = (cs.getAmount()+OddsBetAmount)-maxOdds;
				Log.d(TAG, "OverOdds by $"+this.overOdds );
				overOdds = true;
			}
		}
		return overOdds;
	}
	/**
	 * Adds a single chip onto the chipstack.<br>
	 * @param c : Chip to be added
	 */
	public synchronized void addChipSetPosition( Chip c ){
		// Chips in a region are centred on the region midpoint. Otherwise they take the stack's
		// current position.
		if ( region != null ) {
			c.posx = region.getXMidpoint();
			c.posy = region.getYMidpoint();
			c.setRegion( region );
		} else {
			c.posx = posx;
			c.posy = posy;
		}
		synchronized(chips){
			chips.add( c );
		}
		amount += c.type.getValue();
	}
	public void setBetType( int type ){
		betType = type;
	}
	public int getBetType(  ){
		return betType;
	}

	/**
	 * @param chip : Chip to be removed
	 */
	public synchronized void removeChip( Chip chip ) {
		// posz is reset before removal, and stack() then renumbers the remaining chips' heights.
		chip.posz = 0;
		chips.remove( chip );
		amount -= chip.type.getValue();
		stack();
	}

	/**
	 * @return chips : CopyOnWriteArrayList
	 */
	public CopyOnWriteArrayList<Chip> getChips() {
		return chips;
		
	}
	/**
	 * Adds a ChipStack slowly to travel from one chip holder to another.
	 * @param chipStack : ChipStack
	 */
	public void addChipSlow( ChipStack chipStack ){
		chipStack.moveTo( posx, posy, 200 );
		addChipStack( chipStack );
		sort();
	}

	/**
	 * @return get total amount of stack
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Positions the stack in its region according to the bet type and draws its chips.
	 */
	public synchronized void draw( GameView gv, Canvas canvas ) {
		// Empty stacks are neither repositioned nor drawn.
		if (amount != 0) {
			if( !moving && region != null ){
				// Winnings and hopping-bet stacks keep their own position. Every other stack is
				// placed relative to the region midpoint by bet type. The position is not changed
				// while the stack is moving.
				if( region != game.winningsRegion && 
						region != game.hoppingBets){
					// Offsets in pixels: type 1 sits 40 below on point numbers and 15 above on the
					// pass line. Type 2 sits 20 below on the pass line and 30 left elsewhere. Type
					// 4 sits 20 left, type 5 40 above, type 6 20 left and 40 above, and type 9 30
					// above. Types 7 and 8 are left where they are.
					switch( betType ){
					case 1:
						switch( region.getInfoNumber() ){
						case 4: case 5: case 6: case 8: case 9: case 10:
							if(posx != region.xMid || posy != region.yMid+40)
								setPosition(	(int) region.xMid,
										(int) ( region.yMid + 40 ) 	);
							break;
						case 0:
							if( posx != region.xMid || 
									posy != region.yMid-15)
								setPosition( (int) region.xMid , 
										(int) region.yMid-15 );
							break;
						default:
							if( posx != region.xMid || posy != region.yMid)
								setPosition(	(int) region.xMid,
										(int) region.yMid 		);	
							break;
						}
						
						break;
					case 2:
						if(  region.getInfoNumber() == 0 ){
							if( posx != region.xMid || posy != region.yMid+20)
								setPosition( (int)region.xMid,(int)region.yMid+20 );
						}else{
							if(posx != region.xMid-30 || posy != region.yMid)
								setPosition((int) ( region.xMid - 30 ),(int)region.yMid);
						}
						break;
					case 3:
						if(posx != region.xMid || 
								posy != region.yMid)
							setPosition( (int) region.xMid,
									(int) region.yMid );
						break;
					case 4:
						if(posx != (region.xMid-20) ||
								posy != region.yMid)
							setPosition( (int) (region.xMid - 20), 
									(int) region.yMid );
						break;
					case 5:
						if(posx != region.xMid ||
								posy != (region.yMid - 40))
							setPosition( (int) region.xMid , 
									(int) ( region.yMid - 40 ) );
						break;
					case 6:
						if(posx != (int)(region.xMid - 20) ||
								posy != (int)(region.yMid - 40))
							setPosition( (int)(region.xMid - 20), 
									(int) ( region.yMid - 40 ) );
							break;
					case 9:
						if(posx != region.xMid||
								posy != (region.yMid - 30))
						setPosition( (int) region.xMid, (int) ( region.yMid - 30 ) );
						break;
					}
				}
			}
			// Every chip is snapped to the stack's x and y each frame. The visible height comes
			// only from posz set by stack().
			synchronized(chips){
				for (Chip c : chips) {
					c.posy = posy;
					c.posx = posx;
					c.draw( gv,  canvas );
				}
			}
		}
	}

	/**
	 * Shifts the stack position by the given offsets and draws its chips.
	 */
	public void drawAtExtendedPosition( GameView gv, Canvas canvas, int xExtra, int yExtra ) {
		// The offset is added to the stored position, not only for this draw, so repeated calls
		// keep shifting the stack.
		posx += xExtra;
		posy += yExtra;
		synchronized(chips){
			for (Chip c : chips) {
				c.posy = posy;
				c.posx = posx;
				c.draw( gv,  canvas );
			}
		}
	}
	/**
	 * Moves entire chipstack
	 * @param posx : final destination
	 * @param posy : ^
	 * 
	 */
	public void moveTo( float posx, float posy ) {
		// This overload retargets each chip at speed 2000 but does not set moving, so move() is
		// not started by it.
		desiredx = posx;
		desiredy = posy;
		for ( Chip chip : chips ) {
			chip.moveTo( posx, posy, 2000 );
		}
	}

	/**
	 * Box:	TOP  = posy - halfHeight - (5 * chip count)<br>
	         BOT  = posy + halfHeight<br>
	         LEFT = posx - halfWidth<br>
	         RIGHT= posx + halfWidth
	 * @param x : x of the touch
	 * @param y : y of the touch
	 * 
	 * @return boolean true if there are chips and the stack is touched.
	 */
	public boolean contains( float x, float y ) {
		if( !chips.isEmpty() ){
			// Hit box is about 27.8 px either side and 19.4 px above and below. The top is raised
			// 5 px per chip to cover the drawn height. For example, 4 chips put the top at posy -
			// 39.4.
			if( ( posx - Chip.SIZE_X / 1.8f <= x && x <= posx + Chip.SIZE_X / 1.8f ) 
				&& 
				( posy - Chip.SIZE_Y / 1.8f - Chip.SIZE_Z * chips.size() 
					<= y && y <= posy + Chip.SIZE_Y / 1.8f ) ){
			return true;
			}
		}
		return false;
	}

	/**
	 * Clears the chips out. <br>
	 * Sets the stack to a default position.
	 */
	public synchronized void clear() {
		chips.clear();
		amount = 0;
		// A cleared stack is parked at 900, 540, both as current and as target position.
		desiredx = 900;
		desiredy = 540;
		posx = 900;
		posy = 540;
	}

	/**
	 *  @param betRegion : BetRegion
	 */
	public void setRegion( BetRegion betRegion ) {
		region = betRegion;
	}
	public void setPosition( int x, int y ){
		posx = x;
		posy = y;
	}
	public void setPositionTo( ChipStack cs ) {
		posx = cs.getPosx();
		posy = cs.getPosy();
		for ( Chip c : chips ) {
			c.posx = posx;
			c.posy = posy;
		}
	}

	/**
	 * @return area of the board */
	public BetRegion getRegion() {
		return region;
	}

	/**
	 * Change stacks to higher chips
	 */
	public boolean consolidateChips() {
		Log.d(TAG, "consolidateChips");
		int[] nums = new int[4];
		for ( Chip chip: chips ) {
			switch ( chip.type ) {
				case ONE:
					++nums[0];
					break;
				case FIVE:
					++nums[1];
					break;
				case TWENTY_FIVE:
					++nums[2];
					break;
				case HUNDRED:
					++nums[3];
					break;
				default:
					break;
			}
		}
		// Thresholds are one chip short of the next denomination's worth: five 1s, five 5s, four
		// 25s or five 100s. For example, four 25 chips trigger a rebuild into one 100. 500 chips
		// are never counted.
		if ( nums[0] >= 5 || nums[1] >= 5 || nums[2] >= 4 || nums[3] >= 5 ) {
			simplify();
			return true;
		}
		Log.d(TAG, "No need to simplify");
		return false;
	}
	public void simplify() {
		Log.d(TAG, "Simplifying chipstack");

		// The total is captured before the list and amount are cleared. The rebuild relies on it,
		// not on the old chips.
		int total = amount;

		chips.clear();
		amount = 0;
		// Chips are rebuilt largest first through addChipSetPosition. The list therefore ends up
		// highest-first and each chip gets the region midpoint or stack position. The old Chip
		// objects are dropped.
		while ( total - amount >= 500 )
			addChipSetPosition( new Chip( game, Type.FIVE_HUNDRED) );
		while ( total - amount >= 100 )
			addChipSetPosition( new Chip( game, Type.HUNDRED ) );
		while( total - amount >= 25 )
			addChipSetPosition( new Chip( game, Type.TWENTY_FIVE) );
		while( total - amount >= 5 )
			addChipSetPosition( new Chip( game, Type.FIVE) );
		while( total - amount >= 1 )
			addChipSetPosition( new Chip( game, Type.ONE) );
			stack();
	}
	/**
	 * Selection sort, highest value first.
	 */
	private void sort() {

		// Selection sort, highest first. Each swap goes through CopyOnWriteArrayList.set, which
		// copies the backing array.
		for( int x = 0; x < chips.size()-1; x++ ) {
			int small = x;
			for( int y = x+1; y < chips.size(); y++ )
				if ( chips.get( y).type.getValue() > chips.get( small ).type.getValue() )
					small = y;
			if ( small != x )
				swap( x, small );
		}
		stack();
	}
	/**
	 * Swap
	 * @param x int
	 * @param smallest int
	 */
	private void swap( int x, int smallest ) {
		Chip temp = chips.get( x );
		chips.set( x, chips.get(smallest ) );
		chips.set( smallest, temp );
	}

	/**
	 * Sets Z Axis.<br>
	 * For drawing and simulation of stack.
	 */
	void stack() {
		// Each chip sits 5 px above the one before. Index 0 is the bottom chip at height 0.
		for( int x = 0; x < chips.size(); x++ )
			chips.get( x ).posz = 5 * x;
	}
	
	public void setAmount( int n ){
		amount = n;
	}
	public void reduceAmount( int n ){
		// The amount is lowered first, and the chips are then rebuilt to match it.
		amount -= n;
		simplify();
	}
	/**
	 * Calculate the odds in a comparable double value. <br>
	 * Also sets the strings to be used for text<br>
	 * @param gameRoll : game roll
	 * @return odds
	 */
	public double getOdds( int gameRoll ) {
		// Needs a region, since the odds come from the region's info number.
		setOdds( betType, region.getInfoNumber(), gameRoll );
		return odds;
	}
	public String getAndSetOddString( int gameRoll ){
		setOdds( betType, region.getInfoNumber(), gameRoll);
		return oddsString;
	}
	public String getOddString(  ){
		return oddsString;
	}
	/**
	 * Sets odds, odds string and bet amount string from the bet type,
	 * the region and the roll.
	 * @param betType : betType
	 * @param infoNumber : infoNumber of the region
	 * @param gameRoll : game roll
	 */
	private void setOdds( int betType, int infoNumber, int gameRoll ){
		Log.d(TAG, "InfoNumber="+infoNumber+" betType="+betType );
		// odds is the payout per unit bet; for example, 6:5 is 1.2, so $5 wins $6. betAmounts is
		// the bet multiple that pays out in whole dollars. Any case that sets nothing, such as a
		// pass-line odds bet with no point, keeps the previous values.
		switch (infoNumber){
		case 0://passLine
			Log.d(TAG, "PL betType="+betType );
			switch (betType){
			case 1:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 2:
				Log.d(TAG, "PASSLINE BET ODDS" );
				if (gameRoll == 6 || gameRoll == 8 ){
					odds = 1.2;
					oddsString = "6:5";	
					betAmounts = "$5";	
					break;
				}else if (gameRoll == 5 || gameRoll == 9 ){
					odds = 1.5;
					oddsString = "3:2";
					betAmounts = "$2";
					break;
				}else if (gameRoll == 4 || gameRoll == 10 ){
					odds = 2;
					oddsString = "2:1";
					betAmounts = "any size";
					break;
				}
			}
			break;
		case 1://dontPass
			Log.d(TAG, "DPL betType="+betType );
			switch (betType){
			case 1:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 2:
				if (gameRoll == 6 || gameRoll == 8 ){
					odds = 5.0/6;
					oddsString = "5:6";	
					betAmounts = "$6";	
					break;
				}else if (gameRoll == 5 || gameRoll == 9 ){
					odds = 2.0/3;
					oddsString = "2:3";
					betAmounts = "$3";		
					break;
				}else if (gameRoll == 4 || gameRoll == 10 ){
					odds = .5;
					oddsString = "1:2";
					betAmounts = "any size";	
					break;
				}
			}
			break;
		case 2:
			if( gameRoll == 2 || gameRoll == 12 ){
				odds = 2;
				oddsString = "2:1";
				betAmounts = "any size";
			}
			else{
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
			}
			break;
		case 3:
			odds = 1.0;
			oddsString = "1:1";	
			betAmounts = "any size";
			break;
		case 4:
			switch (betType){
			case 1:
				odds = 9.0/5;
				oddsString = "9:5";
				betAmounts = "$5";
				break;
			case 2:
				odds = 2.0;
				oddsString = "2:1";
				betAmounts = "any size";
				break;
			case 3:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 4:
				odds = 2.0;
				oddsString = "2:1";
				betAmounts = "any size";
				break;
			case 5:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 6:
				odds = 0.5;
				oddsString = "1:2";				
				betAmounts = "$2";				
				break;
			case 7:
				odds = 5.0/11;
				oddsString = "5:11";
				betAmounts = "$11";			
				break;
			case 8:
				odds = 2.0;
				oddsString = "2:1";
				betAmounts = "any size";
				break;
			case 9:
				odds = 0.5;
				oddsString = "1:2";		
				betAmounts = "$2";				
				break;	
			}
			break;
		case 5:
			switch (betType){
			case 1:
				odds = 7.0/5;
				oddsString = "7:5";
				betAmounts = "$5";
				break;	
			case 2:
				odds = 3.0/2;
				oddsString = "3:2";
				betAmounts = "$2";
				break;
			case 3:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 4:
				odds = 3.0/2;
				oddsString = "3:2";
				betAmounts = "$2";
				break;
			case 5:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 6:
				odds = 2.0/3;
				oddsString = "2:3";
				betAmounts = "$3";
				break;
			case 7:
				odds = 5.0/8;
				oddsString = "5:8";
				betAmounts = "$8";	
				break;
			case 8:
				odds = 3.0/2;
				oddsString = "3:2";
				betAmounts = "$2";	
				break;
			case 9:
				odds = 2.0/3;
				oddsString = "2:3";	
				betAmounts = "$3";				
				break;
			}
			break;
		case 6:
			switch (betType){
			case 1:
				odds = 7.0/6;
				oddsString = "7:6";
				betAmounts = "$6";
				break;
			case 2:
				odds = 6.0/5;
				oddsString = "6:5";
				betAmounts = "$5";
				break;
			case 3:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 4:
				odds = 6.0/5;
				oddsString = "6:5";
				betAmounts = "$5";
				break;
			case 5:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 6:
				odds = 5.0/6;
				oddsString = "5:6";
				betAmounts = "$6";
				break;
			case 7:
				odds = 4.0/5;
				oddsString = "4:5";
				betAmounts = "$5";	
				break;
			case 8:
				odds = 6.0/5;
				oddsString = "6:5";
				betAmounts = "$5";
				break;
			case 9:
				odds = 5.0/6;
				oddsString = "5:6";	
				betAmounts = "$6";				
				break;
			}
			break;
		case 7:
			odds = 4.0;
			oddsString = "4:1";
			betAmounts = "any size";
			break;
		case 8:
			switch (betType){
			case 1:
				odds = 7.0/6;
				oddsString = "7:6";
				betAmounts = "$6";
				break;
			case 2:
				odds = 6.0/5;
				oddsString = "6:5";
				betAmounts = "$5";
				break;
			case 3:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 4:
				odds = 6.0/5;
				oddsString = "6:5";
				betAmounts = "$5";
				break;
			case 5:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 6:
				odds = 5.0/6;
				oddsString = "5:6";
				betAmounts = "$6";
				break;
			case 7:
				odds = 4.0/5;
				oddsString = "4:5";
				betAmounts = "$5";	
				break;
			case 8:
				odds = 6.0/5;
				oddsString = "6:5";
				betAmounts = "$5";
				break;
			case 9:
				odds = 5.0/6;
				oddsString = "5:6";
				betAmounts = "$6";				
				break;
			}
			break;
		case 9:
			switch (betType){
			case 1:
				odds = 7.0/5;
				oddsString = "7:5";
				betAmounts = "$5";
				break;
			case 2:
				odds = 3.0/2;
				oddsString = "3:2";
				betAmounts = "$2";
				break;
			case 3:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 4:
				odds = 3.0/2;
				oddsString = "3:2";
				betAmounts = "$2";
				break;
			case 5:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 6:
				odds = 2.0/3;
				oddsString = "2:3";
				betAmounts = "$3";						
				break;
			case 7:
				odds = 5.0/8;
				oddsString = "5:8";
				betAmounts = "$8";	
				break;
			case 8:
				odds = 3.0/2;
				oddsString = "3:2";
				betAmounts = "$2";
				break;
			case 9:
				odds = 2.0/3;
				oddsString = "2:3";
				betAmounts = "$3";				
				break;
			}
			break;
		case 10:
			switch (betType){
			case 1:
				odds = 9.0/5;
				oddsString = "9:5";
				betAmounts = "$5";
				break;
			case 2:
				odds = 2.0;
				oddsString = "2:1";
				betAmounts = "any size";
				break;
			case 3:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 4:
				odds = 2.0;
				oddsString = "2:1";
				betAmounts = "any size";
				break;
			case 5:
				odds = 1.0;
				oddsString = "1:1";
				betAmounts = "any size";
				break;
			case 6:
				odds = .5;
				oddsString = "1:2";
				betAmounts = "$2";				
				break;
			case 7:
				odds = 5.0/11;
				oddsString ="5:11";
				betAmounts = "$11";						
				break;
			case 8:
				odds = 2.0;
				oddsString = "2:1";
				betAmounts = "any size";
				break;
			case 9:
				odds = .5;
				oddsString = "1:2";
				betAmounts = "$2";				
				break;
			}
			break;
		case 11:
			odds = 30.0;
			oddsString = "30:1";
			betAmounts = "any size";
			break;
		case 12:
			odds = 15.0;
			oddsString = "15:1";
			betAmounts = "any size";
			break;
		case 13:
			odds = 1.0;
			oddsString = "1:1";
			betAmounts = "any size";
			break;
		// oddsString is not set here, so it keeps the value from the previous call.
		case 15:
			odds = 0.0;
			betAmounts = "any size";
			break;
		case 16:
			odds = 7.0;
			oddsString = "7:1";
			betAmounts = "any size";
			break;	
		case 17:
			odds = 0.0;
			betAmounts = "any size";
			break;	
		case 19:
			odds = 0.0;
			betAmounts = "any size";
			break;	
		case 22:
			odds =  7.0;
			oddsString = "7:1";
			betAmounts = "any size";
			break;	
		case 66:
			odds =  30.0;
			oddsString = "30:1";
			betAmounts = "any size";
			break;
		case 55:
			odds = 7.0;
			oddsString = "7:1";
			betAmounts = "any size";
			break;
		case 65:
			odds = 15.0;
			oddsString = "15:1";
			betAmounts = "any size";
			break;	
		case 44:
			odds = 9.0;
			oddsString = "9:1";
			betAmounts = "any size";
			break;	
		case 33:
			odds = 9.0;
			oddsString = "9:1";
			betAmounts = "any size";
			break;
		default:
			odds = 1.0;
			oddsString = "1:1";
			betAmounts = "any size";
			break;
		}	
	}
	public String getCorrectBetAmount(){
		return betAmounts;
	}
	public void moveTo( float posx, float posy, float newSpeed ) {
		float oldSpeed = SPEED;
		SPEED = newSpeed;
		desiredx = posx;
		desiredy = posy;
		moving = true;
		// A stack still at 0, 0 has never been placed. It jumps straight to the target instead of
		// animating, and the previous speed is restored.
		if ( this.posx == 0 && this.posy == 0 ) {
			this.posx = posx;
			this.posy = posy;
			moving = false;
			SPEED = oldSpeed;
			if ( region != null )
				region.fixStacks();
		}
	}
	public void moveToBetType( float posx, float posy, float newSpeed ) {
		// The target is shifted by bet type before moving, in the same way draw offsets stacks
		// around a region midpoint.
		switch( betType ){
		case 2:
			posx -= 30;
			break;
		case 3:
			posy += 40;
			break;
		case 4:
			posx -= 20; 
			posy += 40;
			break;
		case 5:
			posy -= 40;
			break;
		case 6:
			posx -= 20; 
			posy -= 40;
			break;
		case 9:
			posy -= 40;
			break;
		}
		float oldSpeed = SPEED;
		SPEED = newSpeed;
		desiredx = posx;
		desiredy = posy;
		moving = true;
		if ( this.posx == 0 && this.posy == 0 ) {
			this.posx = posx;
			this.posy = posy;
			moving = false;
			SPEED = oldSpeed;
			if ( region != null )
				region.fixStacks();
		}
	}
	
	
	public void moveToBank( float posx, float posy, float newSpeed ) {
		float oldSpeed = SPEED;
		SPEED = newSpeed;
		desiredx = posx;
		desiredy = posy;
		moving = true;
		// Same jump rule as moveTo, but without asking a region to rearrange its stacks.
		if ( this.posx == 0 && this.posy == 0 ) {
			this.posx = posx;
			this.posy = posy;
			moving = false;
			SPEED = oldSpeed;
		}
	}
	
	public void move( long dt ) {
		// Each step is capped at the remaining distance, so the stack never overshoots. For
		// example, dt 16 ms at 5000 px/s moves up to 80 px. The last step lands on the target
		// itself, and moving clears on the next call. SPEED is not restored here.
		dist = (float) Math.hypot( this.posx - desiredx, this.posy - desiredy );
		if ( dist == 0 )
			moving = false;
		else if ( dist <= dt * SPEED / 1000 ) {
			this.posx = desiredx;
			this.posy = desiredy;
		}
		else {
				this.posx += (desiredx-this.posx)/dist *
					Math.min( dist, dt * SPEED / 1000 );
				this.posy += (desiredy-this.posy)/dist *
					Math.min( dist, dt * SPEED / 1000 );
		}
	}
	public float getPosx(){
		return posx;
	}
	public float getDesiredx(){
		return desiredx;
	}
	public float getDesiredy(){
		return desiredy;
	}
	public void setPosx( float x ){
		posx = x;
	}
	public float getPosy(){
		return posy;
	}
	public void setPosy( float y ){
		posy = y;
	}
	public int getd1(){
		return die1;
	}
	public int getd2(){
		return die2;
	}
	public void setd1d2( int d1, int d2 ){
		die1 = d1;
		die2 = d2;
	}
}
