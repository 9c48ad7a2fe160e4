/*
 * Abstract base for one rectangular betting area on the craps table. Each region registers itself
 * in game.betregions when built and holds no chip list of its own. It finds its stacks by scanning
 * game.chipStacks for stacks whose region has the same infoNumber. The ChipState stored with each
 * stack (AVAILABLE or STUCK) marks whether it can be moved. Placing runs placeChipStack, which
 * merges or adds the stack, highlights the region and consolidates chips. The odds checks work out
 * the chip changes that give a whole-dollar payout and show a dialog through MainActivity. win and
 * lose send chips to game.winningsRegion or game.chipBox and update per-round stats, which
 * clearStats folds into running totals and which save and load as JSON.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the info text, threaded placement and roll handling; everything else works off
 * infoNumber and the shared game state.
 */
public abstract class BetRegion {

	public Game game;
	
	public static final String TAG = "CRAPS--BetRegion";
	
	protected float odds = 1f;
	/**
	 * Bounds in table coordinates, mapped to screen space by gv.tx and gv.ty when drawn.
	 */
	protected float x1;
	protected float y1;
	protected float x2;
	protected float y2;
	
	/**
	 * Whole-number midpoint of the bounds; new stacks animate here and received stacks start from
	 * the sender's midpoint.
	 */
	public float xMid = 0f;
	public float yMid = 0f;
	
	/**
	 * Set by the two odds checks: dollars to add, or to remove, so the payout becomes a whole
	 * number.
	 */
	public int extraNeededChips = 0;
	public int reduceNeededChips = 0;
	
	/**
	 * Identifies the region; stacks count as belonging here when their region has the same
	 * infoNumber, and setName picks the display name from it.
	 */
	protected int infoNumber;
	protected String regionName;
	
	public String infoPopup;
	
	public boolean won = false;
	public boolean wrongAmount = false;
	
	//stats for this bet in the current round, moved into the totals by clearStats
	public int currentMoneyPlaced = 0;
	public int currentMoneyReturned = 0;
	public int currentMoneyLost = 0;
	public int currentMoneyWon = 0;
	public int currentWonCount = 0;
	public int currentLostCount = 0;
	//these track money carried to this point of the game
	public int moneyPlaced = 0;
	public int moneyReturned = 0;
	public int moneyLost = 0;
	public int moneyWon = 0;
	public int wonCount = 0;
	public int lostCount = 0;
	
	/**
	 * Time in ms of the last highlight() call, used by draw to fade the highlight.
	 */
	protected long lastHighlight = 0;
	protected boolean highlighted = false;

	/**
	 * Both are set by testOverOddsPasslineDontPass; they keep their last values when a later call
	 * leaves them untouched.
	 */
	public int overOdds = 0;
	public int maxOdds = 0;

	
	/**
	 * infoNumber is assigned before setName runs because the name is chosen from it.
	 */
	public BetRegion(Game game,int infoNumber,float x1,float y1, float x2,float y2){
		this.game = game;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.infoNumber = infoNumber;
		setMidpoints();
		setName();
		game.betregions.add(this);
	}
	
	/**
	 * Strict comparisons, so a point exactly on an edge is outside.
	 */
	public boolean contains(float x,float y){
		return (x1 < x && x < x2 && y1 < y && y < y2);
	}
	
	public int getXMidpoint(){
		return (int) xMid;
	}
	
	public int getYMidpoint(){
		return (int) yMid;
	}
	
	/**
	 * The average is cast to int before it is stored, so bounds 0 and 15 give 7, not 7.5.
	 */
	public void setMidpoints(){
		xMid = (int) ((x1 + x2)/2);
		yMid = (int) ((y1 + y2)/2);
	}
	
	/**
	 * The stack is linked to this region before merging so the ownership scans match it, and
	 * consolidation runs last, once the merge is done.
	 */
	public void placeChipStack(ChipStack chipStack){
		chipStack.setRegion(this);
		addChipStack(chipStack);
		highlight();
		fixStacks();
	}

	/**
	 * Every matching stack of that bet type is reduced by the full amount; the amount is not split
	 * between stacks.
	 */
	public void reduceChipStack(int betType, int amount) {
		for(ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				if (chipStack.getBetType() == betType){
					chipStack.reduceAmount(amount);
				}
			}
		}		
	}
	
	/**
	 * Returns true, and shows the dialog, when the bet type 1 total on cs's region times that
	 * region's odds is not a whole number. A search up and a search down in steps of $1 find the
	 * nearest amounts that pay whole dollars. Expects regionInfo() to have at least three entries,
	 * the third containing a newline.
	 */
	public boolean checkPlaceBetChipStack(MainActivity main,ChipStack cs) {
		Log.d(TAG,"Checking chips added.  Info Number ="+getInfoNumber());
		int infoNumber = cs.getRegion().getInfoNumber();
		double odds = cs.getOdds(infoNumber);
		Log.d(TAG, "odds is " + odds);
		double variance = .001;
		int amount = cs.getRegion().getBetTypeAmount(1);
		// Only a payout more than .001 from a whole number counts as fractional, so tiny floating
		// error either side of a whole product is ignored. Example: $5 at odds 1.5 pays 7.5, so
		// this branch runs.
		if (Math.abs(amount*odds - Math.rint(amount*odds)) > variance){
			double testAmount = amount;
			wrongAmount = true;
			// Walks up one dollar at a time; $5 at odds 1.5 stops at $6 (pays 9), so
			// extraNeededChips is 1.
			while (Math.abs(testAmount*odds - Math.rint(testAmount*odds)) > variance){
				Log.d(TAG, "remainder is "+(testAmount*odds)%1);
				testAmount = testAmount+1;
			}
			extraNeededChips = (int) (testAmount-amount);
			Log.d(TAG,"extraNeededChips="+extraNeededChips);
			testAmount = amount;
			while (Math.abs(testAmount*odds - Math.rint(testAmount*odds)) > variance){//step down until the payout is a whole number
				Log.d(TAG, "remainder is "+(testAmount*odds)%1);
				testAmount = testAmount-1;
			}
			// Going down, $5 at 1.5 stops at $4 (pays 6), so reduceNeededChips is 1; if the walk
			// reaches $0 or below, no reduction is offered.
			if (testAmount>0){
				reduceNeededChips = (int) (amount-testAmount);
			}
			else {
				reduceNeededChips = 0;
			}
			
			Log.d(TAG,"reduceNeededChips="+reduceNeededChips);
			String payout = regionInfo().get(2);
			payout = payout.substring(0, payout.indexOf("\n"));//first line only
			infoPopup = "You bet $"+amount+" on the "+getName()+"\n"+payout+"\nBet multiples of "+cs.getCorrectBetAmount()+" for best odds";
			main.displayNonRoundedBet(infoPopup,cs.getBetType(),this);
			return true;
		}
		else{
			wrongAmount = false;
			return false;
		}
	}
	
	/**
	 * Bet type 2 takes odds from the current point, naming it PassLine when cs's region is 0 and
	 * Don't Pass otherwise. Any other type takes odds from this region's number, naming it Come
	 * for type 4 and Don't Come otherwise. The bet is fractional when the remainder above a whole
	 * number exceeds .001. Example: $3 at 1.5 pays 4.5, so it moves up to $4 (pays 6, one extra
	 * chip) and down to $2 (pays 3, one less). Returns true after showing the dialog, false when
	 * the payout is whole.
	 */
	public boolean checkPlacedChipStackOdds(MainActivity main, ChipStack cs) {
		Log.d(TAG,"Checking chips added, ODDS.  game.point ="+game.point);
		double odds = 1d;
		String name = "";
		double variance = .001;
		if(cs.getBetType() == 2){
			Log.d(TAG,"Passline or Dont PassLine odds");
			odds = cs.getOdds(game.point);
			if (cs.getRegion().getInfoNumber() == 0){
				name = "PassLine";
			}
			else{
				name = "Don't Pass";
			}
		}
		else{//come, dc odds
			Log.d(TAG,"Come or Dont Come odds");
			odds = cs.getOdds(infoNumber);
			if (cs.getBetType() == 4){
				name = "Come";
			}
			else{
				name = "Don't Come";
			}
		}
		int amount = cs.getRegion().getBetTypeAmount(cs.getBetType());
		if ((amount*odds)%1 > variance){
			double testAmount = amount;
			while ((testAmount*odds)%1 > variance){
				testAmount = testAmount+1;//run through increments until whole number is hit
			}
			extraNeededChips = (int) (testAmount-amount);
			Log.d(TAG,"extraNeededChips="+extraNeededChips);
			testAmount = amount;
			
			while ((testAmount*odds)%1 > variance){//step down until the payout is a whole number
				Log.d(TAG, "remainder is "+(testAmount*odds)%1);
				testAmount = testAmount-1;
			}
			if (testAmount>0){
				reduceNeededChips = (int) (amount-testAmount);
			}
			else {
				reduceNeededChips = 0;
			}
			
			wrongAmount = true;
			String payout;
			//passline checking odds
			if(cs.getBetType() == 2){
				// Pass line odds are named after the marked point region, not this region.
				payout = "\n"+name+" odds pay "+cs.getAndSetOddString(game.point)+" on the "+game.markSelectedRegion.getName()+".";
				infoPopup = "You bet $"+amount+" in "+getName()+" odds."+payout+"\nBet multiples of "+cs.getCorrectBetAmount()+" for best odds.";
			}
			//come, dont come odds
			else{
				payout = "\n"+name+" odds pay "+cs.getAndSetOddString(infoNumber)+" on the "+getName()+".";
				infoPopup = "You bet $"+amount+" in "+name+" odds."+payout+"\nBet multiples of "+cs.getCorrectBetAmount()+" for best odds.";
			}
			main.displayNonRoundedBet(infoPopup,cs.getBetType(),this);
			return true;
		}
		else{
			wrongAmount = false;
			Log.d(TAG,"No extra chips needed");
			return false;
		}
	}

	/**
	 * infoNumber 1 marks Don't Pass. The over-odds test runs before cs is set to bet type 2, so it
	 * reads cs's current type as the base bet and type+1 as the odds already placed. Example: max
	 * $50, $20 odds down, $40 added gives overOdds 10, so only $30 is placed. The first toast
	 * fires when overOdds is 0, meaning this stack reaches the max exactly. The second fires when
	 * the whole stack is over, meaning the max was already placed.
	 */
	public void addPassDontPassOdds(ChipStack cs,MainActivity main) {
		Log.d(TAG,"Odds to be stacked on Passline/Dont Pass");
		boolean isDontPass = false;
		if (this.getInfoNumber() == 1){isDontPass = true;}
		if (testOverOddsPasslineDontPass(cs,isDontPass)){
			cs.setBetType(2);
			int correctAmount = cs.getAmount()-overOdds;
			ChipStack correctOddsStack = game.reduceStack(cs,(correctAmount));
			Log.d(TAG,"Odds to be added = "+correctOddsStack.getAmount());
			if (game.toastNotifications){
				if (correctAmount == cs.getAmount()){
					Toast.makeText(main, "You correctly bet max odds of $"+maxOdds, Toast.LENGTH_SHORT).show();
				}
				else if (correctAmount == 0){
					Toast.makeText(main, "You have already bet max odds of $"+maxOdds, Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(main, "You have over bet odds by $"+overOdds+". Max odds of $"+correctAmount+" added.", Toast.LENGTH_LONG).show();
				}
			}
			this.placeChipStack(correctOddsStack);
		}
		else{
			cs.setBetType(2);
			this.placeChipStack(cs);
			// Placement happens first so that the check sees the new total through
			// getBetTypeAmount.
			if (!this.checkPlacedChipStackOdds(main,cs)){
				if (game.toastNotifications){
					if (this.wrongAmount){
						Toast.makeText(main, "Adding Odds: $"+this.getBetTypeAmount(2)+" on the "+this.getName()+"",Toast.LENGTH_LONG).show();
					}
					else
					Toast.makeText(main, "Adding Correct Odds: $"+this.getBetTypeAmount(2)+" on the "+this.getName()+"",Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Returns false when maxPlaceOdds[0] is 0. Otherwise the base bet is multiplied by the entry
	 * for the point: index 0 for 4 and 10, 1 for 5 and 9, 2 for 6 and 8, doubled for Don't Pass.
	 * Reaching the max exactly also returns true, with overOdds 0. Example: a $10 pass line on
	 * point 6 with entry 5 gives maxOdds 50; $20 placed plus $40 new makes 60, so overOdds is 10.
	 */
	public boolean testOverOddsPasslineDontPass(ChipStack cs,boolean isDontPass){
		Log.d(TAG,"testing OverOdds.");
		if (game.maxPlaceOdds[0] == 0){return false;}
		else{
			int basicBetAmount = getBetTypeAmount(cs.getBetType());
			int oddsBetAmount = getBetTypeAmount(cs.getBetType()+1);
			if (isDontPass){
				switch(game.point){
					case 4:
					case 10:
						maxOdds = basicBetAmount*game.maxPlaceOdds[0] *2;
						break;
					case 5:
					case 9:
						maxOdds = basicBetAmount*game.maxPlaceOdds[1] *2;
						break;
					case 6:
					case 8:
						maxOdds = basicBetAmount*game.maxPlaceOdds[2] *2;
						break;
					default:break;
				}
			}
			else{
				switch(game.point){
					case 4:
					case 10:
						maxOdds = basicBetAmount*game.maxPlaceOdds[0];
						break;
					case 5:
					case 9:
						maxOdds = basicBetAmount*game.maxPlaceOdds[1];
						break;
					case 6:
					case 8:
						maxOdds = basicBetAmount*game.maxPlaceOdds[2];
						break;
					default:break;
				}
			}
			Log.d(TAG,"maxOdds = $"+maxOdds);
			Log.d(TAG,"Already added odds = $"+oddsBetAmount);
			Log.d(TAG,"To be added odds = $"+cs.getAmount());
			if (maxOdds > cs.getAmount()+oddsBetAmount){
				return false;
			}
			else{
				overOdds = cs.getAmount()+oddsBetAmount-maxOdds;
				Log.d(TAG,"OverOdds by $"+overOdds);
				return true;
			}
		}		
	}

	/**
	 * Merges cs into the first same-bet-type stack of this region, whatever its state, and then
	 * drops cs from the map. Without a match, cs becomes its own AVAILABLE entry and animates to
	 * the midpoint. replace returns null when cs is not yet a key, and only then is it put.
	 */
	public void addChipStack(ChipStack cs){
		boolean added = false;
		for (ChipStack chipStack: game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				if (chipStack.getBetType() == cs.getBetType()){
					cs.setRegion(this);
					chipStack.addChipStackAndSort(cs);
					added = true;
					break;
				}
			}
		}
		if (added){
			game.chipStacks.remove(cs);
		}
		else{
			cs.setRegion(this);
			Log.d(TAG,"No similar Chipstack found, adding to gameStacks");
			if (game.chipStacks.replace(cs, ChipStack.ChipState.AVAILABLE) == null){
				game.chipStacks.put(cs, ChipStack.ChipState.AVAILABLE);
			}
			cs.moveToBetType(xMid,yMid,2000);
		}
	}
	
	/**
	 * Same as addChipStack, but it merges only into STUCK stacks and a new stack is stored as
	 * STUCK.
	 */
	public void addChipStackUnmoving(ChipStack cs){
		boolean added = false;
		for (Map.Entry<ChipStack, ChipStack.ChipState> em: game.chipStacks.entrySet()){
			if (em.getValue() == ChipStack.ChipState.STUCK){
				ChipStack chipStack = em.getKey();
				if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
					if (chipStack.getBetType() == cs.getBetType()){
						cs.setRegion(this);
						chipStack.addChipStackAndSort(cs);
						added = true;
						break;
					}
				}
			}
		}
		if (added){
			game.chipStacks.remove(cs);
		}
		else{
			cs.setRegion(this);
			Log.d(TAG,"No similar Chipstack found, adding to gameStacks");
			if (game.chipStacks.replace(cs, ChipStack.ChipState.STUCK) == null){
				game.chipStacks.put(cs, ChipStack.ChipState.STUCK);
			}
			cs.moveToBetType(xMid,yMid,2000);
		}
	}

	/**
	 * Never merges; cs always becomes its own AVAILABLE entry, animating from the sender's
	 * midpoint.
	 */
	public void recieveChipStack(ChipStack cs,BetRegion regionFrom){
		cs.setRegion(this);
		Log.d(TAG,"ChipStack with equal bet type not in region, Adding new");
		cs.setPosition((int)regionFrom.xMid,(int)regionFrom.yMid);
		cs.moveToBetType(xMid, yMid, 250);
		if (game.chipStacks.replace(cs, ChipStack.ChipState.AVAILABLE) == null){
			game.chipStacks.put(cs, ChipStack.ChipState.AVAILABLE);
		}
		this.highlight();
	}
	
	/**
	 * Merges only when this region already holds a nonzero amount of the same bet type, matching
	 * by region identity rather than by infoNumber. Otherwise it adds cs as a new AVAILABLE stack
	 * like recieveChipStack.
	 */
	public void recieveChipStackAndCheck(ChipStack cs,BetRegion regionFrom) {
		if (getBetTypeAmount(cs.getBetType())>0){
			for (Iterator<Map.Entry<ChipStack, ChipStack.ChipState>> iter = game.chipStacks.entrySet().iterator();iter.hasNext();){
				Map.Entry<ChipStack, ChipStack.ChipState> me = iter.next();
				ChipStack gameStack = me.getKey();
				// The merge target is this region's stack of the same bet type.
				if (gameStack.getRegion() == this && gameStack.getBetType() == cs.getBetType()){
					gameStack.addChipStack(cs);
					break;
				}
			}
			game.chipStacks.remove(cs);
			this.highlight();
		}
		else{
			cs.setPosition((int)regionFrom.xMid,(int)regionFrom.yMid);
			cs.moveToBetType(xMid, yMid, 250);
			Log.d(TAG,"ChipStack with equal bet type not in region, Adding new");
			cs.setRegion(this);
			if (game.chipStacks.replace(cs, ChipStack.ChipState.AVAILABLE) == null){
				game.chipStacks.put(cs, ChipStack.ChipState.AVAILABLE);
			}
			this.highlight();
		}
		
	}
	
	/**
	 * Never merges; cs always becomes its own entry, stored as STUCK.
	 */
	public void recieveChipStackUnmoving(ChipStack cs,BetRegion regionFrom){
		cs.setRegion(this);
		Log.d(TAG,"Adding new Unmoving ChipStack");
		cs.setPosition((int)regionFrom.xMid,(int)regionFrom.yMid);
		cs.moveToBetType(xMid, yMid, 250);
		if (game.chipStacks.replace(cs, ChipStack.ChipState.STUCK) == null){
			game.chipStacks.put(cs, ChipStack.ChipState.STUCK);
		}
		this.highlight();
	}
	
	/**
	 * Builds the stack greedily from the largest chip down: 137 gives 100, 25, 5, 5, 1, 1. A zero
	 * or negative amount gives an empty stack.
	 */
	public ChipStack createStack(int amount){
		ChipStack stack = new ChipStack(game);
		while (amount-stack.getAmount()>=500){
			stack.addChipSetPosition(new Chip(game,Chip.Type.FIVE_HUNDRED));
		}
		while (amount-stack.getAmount()>=100){
			stack.addChipSetPosition(new Chip(game,Chip.Type.HUNDRED));
		}
		while (amount-stack.getAmount()>=25){
			stack.addChipSetPosition(new Chip(game,Chip.Type.TWENTY_FIVE));
		}
		while (amount-stack.getAmount()>=5){
			stack.addChipSetPosition(new Chip(game,Chip.Type.FIVE));
		}
		while (amount-stack.getAmount()>=1){
			stack.addChipSetPosition(new Chip(game,Chip.Type.ONE));
		}
		stack.stack();
		return stack;
	}
	
	/**
	 * Only clears the stack's region link; game.chipStacks is not changed here.
	 */
	public void removeChipStackFromRegion(ChipStack chipStack,int x, int y) {
		chipStack.setRegion(null);
	}
	
	public void clearStacksFromGame(){
		for(ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				game.chipStacks.remove(chipStack);
			}
		}		
	}
	
	/**
	 * Current-round values are added to the totals before being zeroed, so allStats=true ends with
	 * both sets at zero.
	 */
	public void clearStats(boolean allStats){
		moneyPlaced += currentMoneyPlaced;
		moneyReturned += currentMoneyReturned;
		moneyLost += currentMoneyLost;
		moneyWon += currentMoneyWon;
		wonCount += currentWonCount;
		lostCount += currentLostCount;
		currentMoneyPlaced = 0;
		currentMoneyReturned = 0;
		currentMoneyLost = 0;
		currentMoneyWon = 0;
		currentWonCount = 0;
		currentLostCount = 0;
		if (allStats){
			moneyPlaced = 0;
			moneyReturned = 0;
			moneyLost = 0;
			moneyWon = 0;
			wonCount = 0;
			lostCount = 0;
		}
	}
	
	public void fixStacks(){
		Log.d(TAG,"Checking chipStack, to be simplified");
		for(ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				chipStack.consolidateChips();
			}
		}
	}
	
	/**
	 * Only bet type 1 stacks are locked; freeChipStacks undoes this for the same stacks.
	 */
	public void lockChipStacks(){
		Log.d(TAG,"Locking ChipStacks");
		for(ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				if (chipStack.getBetType() == 1){
					game.chipStacks.replace(chipStack, ChipStack.ChipState.STUCK);
				}
			}
		}
	}
	
	public void freeChipStacks(){
		Log.d(TAG,"Freeing ChipStacks");
		for(ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				if (chipStack.getBetType() == 1){
					game.chipStacks.replace(chipStack, ChipStack.ChipState.AVAILABLE);
				}
			}
		}
	}
	
	public void draw(GameView gv, Canvas c){
		if (highlighted == true){
			gv.paint.setColor(Color.argb((int) (255-Math.min((System.currentTimeMillis()-lastHighlight)/4, 255)),222, 222, 25));
			gv.paint.setStyle(Paint.Style.FILL);
			// The fading alpha is scaled to at most 100 of 255, so the table shows through.
			gv.paint.setAlpha(gv.paint.getAlpha() * 100 / 255);
			c.drawRect(gv.tx(x1), gv.ty(y1), gv.tx(x2), gv.ty(y2), gv.paint);
			// The highlight switches off on the first draw after 1000 ms, just before the fade
			// would reach 0.
			if (System.currentTimeMillis()-lastHighlight >1000){
				this.highlighted = false;
			}
		}
		else{
		gv.paint.setColor(Color.TRANSPARENT);
		gv.paint.setStyle(Paint.Style.STROKE);
		c.drawRect(gv.tx(x1), gv.ty(y1), gv.tx(x2), gv.ty(y2), gv.paint);
		}
	}

	public void highlight() {
		this.highlighted = true;
		this.lastHighlight = System.currentTimeMillis();
	}
	
	public abstract ArrayList<String> regionInfo();
	
	public abstract void placeChipStackFromThread(ChipStack chipStack, int x, int y,Context context);
	
	/**
	 * Payout is the roll's odds times the stack amount, truncated to int, so $5 at 1.5 pays $7.
	 * One line is appended to each of the five roundWinnersArray columns. The winnings stack is
	 * tagged 11; a returned original bet is re-tagged 12. An empty cs still counts as a win, with
	 * zero amounts.
	 */
	public void win(ChipStack cs,boolean returnOriginalBet){
		Log.d(TAG,"***Bet Region basic Payout for "+regionName+" amount="+cs.getAmount());
		int totalWinnings = 0,originalBetAmount = 0,winnings;
		if (cs.getAmount() >0){
			winnings = (int) (cs.getOdds(game.roll)*cs.getAmount());
			totalWinnings += winnings;
			game.roundWinnersArray[0] = game.roundWinnersArray[0]+regionName+"\n";
			game.roundWinnersArray[1] = game.roundWinnersArray[1]+cs.getAmount()+"\n";
			game.roundWinnersArray[2] = game.roundWinnersArray[2]+Game.betTypeToString(cs.getBetType())+"\n";
			game.roundWinnersArray[3] = game.roundWinnersArray[3]+cs.getOddString()+"\n";
			game.roundWinnersArray[4] = game.roundWinnersArray[4]+"$"+winnings+"\n";
			ChipStack chipStack = createStack(winnings);
			chipStack.setBetType(11);
			game.winningsRegion.recieveWinningChipStack(chipStack,this);
			if (returnOriginalBet){
				originalBetAmount = originalBetAmount+ cs.getAmount();
				game.roundWinningsOriginalInt += cs.getAmount();
				Log.d(TAG,"Sending the original Bet back");
				cs.setBetType(12);
				game.winningsRegion.recieveWinningChipStack(cs,this);
			}
		}
		this.addToWinnings(originalBetAmount,totalWinnings);
		game.roundWinningsInt += totalWinnings;
	}
	
	/**
	 * The whole stack goes to the dealer's chip box and its amount is counted as lost.
	 */
	public void lose(ChipStack cs){
		Log.d(TAG,"Loss for "+regionName+" amount="+cs.getAmount());
		int losses = 0;
		losses = losses+ cs.getAmount();
		game.chipBox.recieveLostChipStack(cs,this);
		this.addToLosses(losses);
	}

	public int getTotalBetAmount() {
		int total = 0;
		for (ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				total = total+chipStack.getAmount();
			}
		}
		return total;
	}

	/**
	 * Excludes bet type 12, which win uses for original bets being returned.
	 */
	public int getTotalBetAmountMinusReturns(){
		int total = 0;
		for (ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber
					&& chipStack.getBetType() != 12){
				total = total+chipStack.getAmount();
			}
		}
		return total;
	}
	
	/**
	 * Sums every stack of the given type in this region; returns 0 when there is none.
	 */
	public int getBetTypeAmount(int betType){
		int total = 0;
		for (ChipStack chipStack : game.chipStacks.keySet()){
			if (chipStack.getRegion() != null && chipStack.getRegion().getInfoNumber() == infoNumber){
				if (chipStack.getBetType() == betType){
					total = total+chipStack.getAmount();
				}
			}
		}
		return total;
	}
	
	public abstract void onRollCompleted(ChipStack chipStack);
	
	public int getInfoNumber(){
		return infoNumber;
	}
	
	public String getName(){
		return regionName;
	}

	/**
	 * Numbers not listed fall back to a default name.
	 */
	private void setName(){
        switch(infoNumber){
        case 0:
        	regionName = "Pass Line";
        	break;
        case 1:
        	regionName = "Don't Pass";
        	break;
        case 2:
            regionName = "Field Bet";
            break;
        case 3:
        	regionName = "Come";
        	break;
        case 4:
        	regionName = "Four";
        	break;
        case 5:
        	regionName = "Five";
        	break;
        case 6:
        	regionName = "Six";
        	break;
        case 7:
        	regionName = "Any Seven";
        	break;
        case 8:
        	regionName = "Eight";
        	break;
        case 9:
        	regionName = "Nine";
        	break;
        case 10:
        	regionName = "Ten";
        	break;
        case 11:
        	regionName = "Two";
        	break;
        case 12:
        	regionName = "Three";
        	break;
        case 13:
        	regionName = "Don't Come";
        	break;
        case 14:
        	regionName = "Pass Line-Odds";
        	break;
        case 15:
            regionName = "Horn Region";
            break;
        case 16:
        	regionName = "Any Craps";
        	break;
        case 17:
            regionName = "High Horn";
            break;
        case 18:
            regionName = "Your Winnings";
            break;
        case 19:
        	regionName = "Dealer's ChipBox";
        	break;
        case 22:
        	regionName = "Hard Four";
        	break;
        case 33:
        	regionName = "Hard Six";
        	break;
        case 44:
        	regionName = "Hard  Eight";
        	break;
        case 55:
        	regionName = "Hard Ten";
        	break;
        case 65:
        	regionName = "Eleven";
        	break;
        case 66:
        	regionName = "Twelve";
        	break;
        case 99:
        	regionName = "Hop Bets";
        	break;
        default:
        	regionName = "odd man out";
        	break;
        }
	}
	
	/**
	 * The returned bet counts as both placed and returned, for this region and the game. The win
	 * amount is added only to this region's total.
	 */
	public void addToWinnings(int initialBet, int amountWon){
		currentWonCount++;
		game.currentMoneyPlaced += initialBet;
		currentMoneyPlaced += initialBet;
		currentMoneyReturned += initialBet;
		game.currentMoneyReturned += initialBet;
		currentMoneyWon += amountWon;
	}
	
	/**
	 * The game total records only the amount placed; the loss amount is added only to this
	 * region's total.
	 */
	public void addToLosses(int amountLost) {
		currentLostCount++;
		game.currentMoneyPlaced += amountLost;
		currentMoneyPlaced += amountLost;
		currentMoneyLost += amountLost;
	}
	
	/**
	 * Keys match those read by loadStatsFromJSONString.
	 */
	public JSONObject saveStatsToJSON(){
		JSONObject jo = new JSONObject();
		try {
			jo.put("currentMoneyPlaced", currentMoneyPlaced);
			jo.put("currentMoneyReturned", currentMoneyReturned);
			jo.put("currentMoneyLost", currentMoneyLost);
			jo.put("currentMoneyWon", currentMoneyWon);
			jo.put("currentWonCount", currentWonCount);
			jo.put("currentLostCount", currentLostCount);
			jo.put("moneyPlaced", moneyPlaced);
			jo.put("moneyReturned", moneyReturned);
			jo.put("moneyLost", moneyLost);
			jo.put("moneyWon", moneyWon);
			jo.put("wonCount", wonCount);
			jo.put("lostCount", lostCount);
		} catch (JSONException e) {
			e.printStackTrace();
			//no recovery available here
		}
		return jo;
	}
	
	public void loadStatsFromJSONString(String jsonString){//"" returns fine
		// Strings shorter than 2 characters are skipped and the stats keep their values.
		if (jsonString.length()<2){
			Log.d(TAG,"Bad Json to load="+jsonString);
			//can continue when stats are wrong
		}
		else{
			JSONObject jo = new JSONObject();
			try {
				jo = new JSONObject(jsonString);
			} catch (JSONException e1) {
				e1.printStackTrace();
				//no recovery available here, jo still initialized
			}
			// If parsing failed, jo is empty and the first getInt throws, so nothing changes. If a
			// key is missing, fields read before it keep their new values and the rest keep their
			// old ones.
			try {
				currentMoneyPlaced = jo.getInt("currentMoneyPlaced");
				currentMoneyReturned = jo.getInt("currentMoneyReturned");
				currentMoneyLost = jo.getInt("currentMoneyLost");
				currentMoneyWon = jo.getInt("currentMoneyWon");
				currentWonCount = jo.getInt("currentWonCount");
				currentLostCount = jo.getInt("currentLostCount");
				moneyPlaced = jo.getInt("moneyPlaced");
				moneyReturned = jo.getInt("moneyReturned");
				moneyLost = jo.getInt("moneyLost");
				moneyWon = jo.getInt("moneyWon");
				lostCount = jo.getInt("lostCount");
				wonCount = jo.getInt("wonCount");
			}catch (JSONException e) {
				e.printStackTrace();
				//no recovery available here
			}
		}
	}
	
	
}
