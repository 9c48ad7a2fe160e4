package com.brisatix.craps.pro;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game {
	public final static String TAG = "CRAPS--game";
	
	/**
	 * These are stacks tracked by the game, each with its state. The concurrent map lets totalBets
	 * and the JSON writer iterate while stacks are added or removed.
	 */
	public ConcurrentHashMap<ChipStack,ChipStack.ChipState> chipStacks =  new ConcurrentHashMap<ChipStack,ChipStack.ChipState>();
	
	public ArrayList<BetRegion> betregions = new ArrayList<BetRegion>(); //All bet regions on the table.
	
	//Definitions for our 5 game states
	public final static int STATE_BETTING_1 = 1;
	public final static int STATE_BETTING_2 = 2;
	public final static int STATE_ROLLING_1 = 3;
	public final static int STATE_ROLLING_2 = 4;
	public final static int STATE_ROLLING_3 = 5;
	
	//List of our chips.
	public ArrayList<Chip> chips= new ArrayList<Chip>();
	
	//Chip Rack
	public ChipRack rack;
	public ChipBox chipBox;
	public PlayerChips playerChips;
	
	//Our two dice.
	public Die[] dice = new Die[2];
	
	//Dice
	public DiceRegion diceRegion;
	
	public ChipStack chipHeld = null;
	
	//our state variables that store all important data
	public int state=STATE_BETTING_1;
	public int oldState=0;
	public int roll=12;
	public int point = 0;
	
	//the max odds multiplier
	public int[] maxPlaceOdds = {3,4,5};
	
	public PassLine passLine;
	public DontPass dontPass;
	public FieldBetRegion fieldBet;
	public PlaceBet fourBet;
	public PlaceBet fiveBet;
	public PlaceBet sixBet;
	public PlaceBet eightBet;
	public PlaceBet nineBet;
	public PlaceBet tenBet;
	public HardWaysBetRegion hardSixBet;
	public HardWaysBetRegion hardFourBet;
	public HardWaysBetRegion hardEightBet;
	public HardWaysBetRegion hardTenBet;
	public SevenRegion sevenBet;
	public HopBetRegion threeBet;
	public HopBetRegion twoBet;
	public HopBetRegion twelveBet;
	public HopBetRegion elevenBet;
	public HoppingBetRegion hoppingBets;
	public HighHornTwoRegion hornHighTwoBet;
	public HighHornThreeRegion hornHighThreeBet;
	public HighHornElevenRegion hornHighElevenBet;
	public HighHornTwelveRegion hornHighTwelveBet;
	public ComeRegion comeBet;
	public DontComeRegion dontComeBet;
	public AnyCraps anyCraps;
	public HornRegion hornBet;
	public FalsePassLine falsePassLine;
	public FalseDontPassLine falseDontPassLine;
	public WinningsRegion winningsRegion;
	public TodoRegion todoRegion;
	
	//Current stats
	public int currentRollsPerHand = 0; //Used to keep track of how many rolls in the current round
	public int currentAverageRollsPerRound = 0; //Used to keep track of current average
	public int currentWinningRolls = 0; //Used to keep track of who wins
	public int currentLoosingRolls = 0; //Used to keep track of who wins
	public int currentTotalRolls = 0; //Used to keep track of who wins
	public int avgComeOutRollsBeforeSeven = 2;
	public int avgPointRollsBeforeSeven = 4;
	public int currentHouseWinnings = 0;
	public int currentPlayerWinnings = 0;
	public int currentMoneyPlaced=0;   //just betRegion actions
	public int currentMoneyReturned = 0;//just betRegion actions
	public int currentWinningsPerRoll = 0;
	public int currentLossesPerRoll = 0;
	public int currentWinningsPerRound = 0;
	public int currentLossesPerRound = 0;	
	
	//Used to track the totals
	public int totalWinningsPerRoll = 0;
	public int totalLossesPerRoll = 0;
	public int totalWinningsPerRound = 0;
	public int totalLossesPerRound = 0;
	
	//Used to calc the averages of the stats above
	public int averageWinningsPerRoll = 0;
	public int averageLossesPerRoll = 0;
	public int averageWinningsPerRound = 0;
	public int averageLossesPerRound = 0;
	public int averageWinningsPerHour = 0;
	
	//History stats
	public int rollsPerRound = 0; //Used to keep track of rolls per round, or number of rolls till a seven.
	public int averageRollsPerRound = 0; //Used to keep track of current average
	public int winningRolls = 0; //Used to keep track of rolls the player won
	public int loosingRolls = 0; //Used to keep track of rolls the player lost
	public int totalRolls = 0; //used to keep track of total number of rolls
	public int houseWinnings = 0;
	public int playerWinnings = 0;
	public int totalMoneyPlaced=0;   //just betRegion actions
	public int totalMoneyReturned = 0;//just betRegion actions

	public int chipsOnBoard = 0;
	
	public int roundWinningsInt = 0;
	public int roundWinningsComeDontComeInt = 0;
	public int roundWinningsOddsInt = 0;
	public int roundWinningsOriginalInt = 0;
	
	public int lastPoint = 0;
	
	//Used to track totals, moving averages, etc
	public int currentComeOutWins = 0;
	public int currentComeOutLosses = 0;
	public int currentComeOutHands = 0;
	public int currentPointHandsPlayed = 0;
	public int totalComeOutWins = 0;
	public int totalComeOutLosses = 0;
	public int totalComeOutHands = 0;
	public int totalPointHandsPlayed = 0;
	public float comeOutHotness = 0;
	public float lastComeOutHotness = 0;
	public float pointHotness = 0;
	public float lastPointHotness = 0;
	public float totalComeOutHotness = 0;
	public float totalLastComeOutHotness = 0;
	public float totalPointHotness = 0;
	public float totalLastPointHotness = 0;
	
		
	public String[]roundWinnersArray=new String[6]; //holds winners of previous rounds
	public String chipsJSONString = "";
	
	//Bet Type definitions
	public final static int BET_TYPE_1 = 1;
	public final static int BET_TYPE_2 = 2;
	public final static int BET_TYPE_3 = 3;
	public final static int BET_TYPE_4 = 4;
	public final static int BET_TYPE_5 = 5;
	public final static int BET_TYPE_6 = 6;
	public final static int BET_TYPE_7 = 7;
	public final static int BET_TYPE_8 = 8;
	public final static int BET_TYPE_9 = 9;
	public final static int BET_TYPE_11 = 11;
	public final static int BET_TYPE_12 = 12;
	
	public int betType = BET_TYPE_1;
	public double rollTwo = 0; //Roll speed of a tap roll; halved on every wall bounce.
	public double rollTwoDecel = 0;
	
	//Dice movement variables
	public boolean shakingDice = false;
	public boolean rollingDice = true;
	
	//Round outcome flags
	public boolean justSetPoint = false;
	public boolean justMadePoint = false;
	public boolean sevenOut = false;
	public boolean comeOutLoss = false;
	public boolean comeOutWin = false;
	public boolean bounceOffWallUp = false; //Used to keep track if we have 2 dice, so the second dice dont all follow the same 'rule'
	
	//User-defined options
	public boolean toastNotifications = true;
	public boolean regionInfo = true;
	public boolean winningsInfo = true;
	public boolean soundOn = true;
	public boolean alertPassLineDontPassOdds = true;
	public boolean stationaryDice = false;
	public boolean freeLook = true;
	public boolean bettingAdvisor = true;

	public boolean isRoller = true;
	
	public Mark mark = new Mark();
	//Region currently holding the point marker
	public BetRegion markSelectedRegion;
	
	//Debug options, including fixed dice values
	public boolean debugMode = false;
	public boolean AdminDiceSet = false;
	public int AdminDie1 = 1;
	public int AdminDie2 = 2;
	
    //Used to resolve ints to full bet names
    public static String betTypeToString(int betType){
    	// Unknown values return a marker string instead of failing. 10 has a name here even though
    	// there is no BET_TYPE_10 constant.
    	String retVal="";
    	switch(betType){
    	case 1:
    		retVal="Flat bet";
    		break;
    	case 3:
    		retVal="Come bet";
    		break;
    	case 5:
    		retVal="D-Come bet";
    		break;
    	case 7:
    		retVal="Buy bet";
    		break;
    	case 2:
    		retVal="Odds";
    		break;
    	case 4:
    		retVal="Come Odds";
    		break;
    	case 9:
    		retVal="Lay Bet";
    		break;
    	case 10:
    		retVal="Lay Odds";
    		break;
    	case 6:
    		retVal="Odds D-Come";
    		break;
    	case 8:
    		retVal="Buy Odds";
    		break;
    	case 11:
    		retVal="Winnings";
    		break;
    	case 12:
    		retVal="Original Bet";
    		break;
    	default:
    		retVal="Out of bounds betType";
    	}
    	return retVal;
    }

	public Game(){
		
		setUpBoard();
	}	
	
	private void setUpBoard(){
		Log.d(TAG,"Setting up board");
		//First initialize our chip rack
		rack = new ChipRack(this);
		//Now our player's chips
		playerChips = new PlayerChips(this,rack);
		//Let's define our two dice, positions, names, etc
		Die tDie = new Die();
		// hardReset moves the dice back to these same positions.
		tDie.setPos(42.0f, 222.0f);
		tDie.setName("die1");
		dice[0] = tDie;
		
		tDie = new Die();
		tDie.setPos(42.0f, 300.0f);
		tDie.setName("die2");
		dice[1] = tDie;
		
		//Set up our region information, positions, etc.
		passLine = new PassLine(this,0,375.0f,406.0f,855.0f,480.0f);
		dontPass = new DontPass(this,1,375.0f,365.0f,790.0f,405.0f);
		fieldBet = new FieldBetRegion(this,2,375.0f,295.0f,750.0f,364.0f);
		fourBet = new PlaceBet(this,4,330.0f,102.0f,405.0f,177.0f);
		fiveBet = new PlaceBet(this,5,406.0f,102.0f,483.0f,177.0f);
		sixBet = new PlaceBet(this,6,484.0f,102.0f,558.0f,177.0f);
		eightBet = new PlaceBet(this,8,559.0f,102.0f,635.0f,177.0f);
		nineBet = new PlaceBet(this,9,636.0f,102.0f,712.0f,177.0f);
		tenBet = new PlaceBet(this,10,713.0f,102.0f,789.0f,177.0f);
		hardSixBet = new HardWaysBetRegion(this,33,72.0f,185.0f,195.0f,241.0f);
		hardFourBet = new HardWaysBetRegion(this,22,196.0f,185.0f,315.0f,241.0f);
		hardEightBet = new HardWaysBetRegion(this,44,72.0f,242.0f,195.0f,299.0f);
		hardTenBet = new HardWaysBetRegion(this,55,196.0f,242.0f,315.0f,299.0f);
		sevenBet = new SevenRegion(this,7,72.0f,300.0f,318.0f,323.0f);
		hornHighElevenBet = new HighHornElevenRegion(this,17,72.0f,324.0f,133.0f,355.0f);
		hornHighThreeBet = new HighHornThreeRegion(this,17,134.0f,324.0f,192.0f,355.0f);
		hornHighTwoBet = new HighHornTwoRegion(this,17,193.0f,324.0f,252.0f,355.0f);
		hornHighTwelveBet = new HighHornTwelveRegion(this,17,253.0f,326.0f,318.0f,355.0f);
		twoBet = new HopBetRegion(this,11,72.0f,356.0f,154.0f,404.0f);
		twelveBet = new HopBetRegion(this,66,230.0f,356.0f,318.0f,404.0f);
		threeBet = new HopBetRegion(this,12,72.0f,405.0f,154.0f,453.0f);
		elevenBet = new HopBetRegion(this,65,230.0f,405.0f,318.0f,453.0f);
		comeBet = new ComeRegion(this,3,375.0f,185.0f,842.0f,295.0f);
		dontComeBet = new DontComeRegion(this,13,790.0f,58.0f,842.0f,175.0f);
		hornBet = new HornRegion(this,15,155.0f,356.0f,229.0f,453.0f);
		anyCraps = new AnyCraps(this,16,72.0f,454.0f,318.0f,490.0f);
		hoppingBets = new HoppingBetRegion(this,99,29.0f,101.0f,314.0f,174.0f);
		falsePassLine = new FalsePassLine(this,0,877.0f,130.0f,913.0f,406.0f);
		falseDontPassLine = new FalseDontPassLine(this,1,843.0f,96.0f,876.0f,296.0f);
		winningsRegion = new WinningsRegion(this,18,370.0f,480.0f,570.0f,520.0f);
		chipBox = new ChipBox(this, 19, 24.0f, 0.0f, 321.0f, 47.0f);
		diceRegion=new DiceRegion(this,2.0f, 250.0f,50.0f, 350.0f);
	}

	//Resets the game state, drops all tracked chip stacks and clears the stacks of every region.
	public void hardReset(){
		Log.d(TAG,"Resetting game");
		//Drop all tracked chip stacks
		chipStacks =  new ConcurrentHashMap<ChipStack,ChipStack.ChipState>();
		//Puts the dice back at their start positions with top face on 6
		dice[0].setPos(42.0f, 222.0f);
		dice[0].setTopFace(6);
		dice[1].setPos(42.0f, 300.0f);
		dice[1].setTopFace(6);
		
		//Remove the marker for points	
		markSelectedRegion = null;
		mark.setPos(880.0f, 60.0f);
		mark.setStatus(false);
		
		state=STATE_BETTING_1;
		point=0;
		chipHeld=null;
		oldState=0;
		roll=12;
		point=0;
		roundWinningsInt=0;
		roundWinningsComeDontComeInt=0;
		roundWinningsOddsInt=0;
		lastPoint=0;
		roundWinnersArray=new String[6];
		chipsJSONString="";
		
		//A hard reset includes every region, so all of them will have their stacks cleared.
		passLine.clearStacksFromGame();
		dontPass.clearStacksFromGame();
		fieldBet.clearStacksFromGame();
		fourBet.clearStacksFromGame();
		fiveBet.clearStacksFromGame();
		sixBet.clearStacksFromGame();
		eightBet.clearStacksFromGame();
		nineBet.clearStacksFromGame();
		tenBet.clearStacksFromGame();
		hardSixBet.clearStacksFromGame();
		hardFourBet.clearStacksFromGame();
		hardEightBet.clearStacksFromGame();
		hardTenBet.clearStacksFromGame();
		sevenBet.clearStacksFromGame();
		//Used for three-eleven craps bet regions
		hornHighThreeBet.clearStacksFromGame();
		hornHighTwoBet.clearStacksFromGame();
		hornHighElevenBet.clearStacksFromGame();
		hornHighTwelveBet.clearStacksFromGame();
		hoppingBets.clearStacksFromGame();
		twoBet.clearStacksFromGame();
		twelveBet.clearStacksFromGame();
		threeBet.clearStacksFromGame();
		elevenBet.clearStacksFromGame();
		comeBet.clearStacksFromGame();
		dontComeBet.clearStacksFromGame();
		hornBet.clearStacksFromGame();
		anyCraps.clearStacksFromGame();
		winningsRegion.clearStacksFromGame();
	}
	
	//Clears stats for all betRegions.
	public void betRegionReset(boolean clearGameStats){
		Log.d(TAG,"Resetting BetRegionStats, allStats="+clearGameStats);
		//A hard reset includes every region, so all of them will have their stats cleared.
		passLine.clearStats(clearGameStats);
		dontPass.clearStats(clearGameStats);
		fieldBet.clearStats(clearGameStats);
		fourBet.clearStats(clearGameStats);
		fiveBet.clearStats(clearGameStats);
		sixBet.clearStats(clearGameStats);
		eightBet.clearStats(clearGameStats);
		nineBet.clearStats(clearGameStats);
		tenBet.clearStats(clearGameStats);
		hardSixBet.clearStats(clearGameStats);
		hardFourBet.clearStats(clearGameStats);
		hardEightBet.clearStats(clearGameStats);
		hardTenBet.clearStats(clearGameStats);
		sevenBet.clearStats(clearGameStats);
		hornHighElevenBet.clearStats(clearGameStats);
		//Used for three-eleven craps bet regions
		hornHighThreeBet.clearStats(clearGameStats);
		hornHighTwoBet.clearStats(clearGameStats);
		hornHighTwelveBet.clearStats(clearGameStats);
		twoBet.clearStats(clearGameStats);
		twelveBet.clearStats(clearGameStats);
		threeBet.clearStats(clearGameStats);
		elevenBet.clearStats(clearGameStats);
		hoppingBets.clearStats(clearGameStats);
		comeBet.clearStats(clearGameStats);
		dontComeBet.clearStats(clearGameStats);
		hornBet.clearStats(clearGameStats);
		anyCraps.clearStats(clearGameStats);
		winningsRegion.clearStats(clearGameStats);
	}
	
	//Passed a chipStack a player is trying to grab, detaches it from its region and holds it.
	public void grabChipStack(ChipStack toGet,int x, int y){
		// The stack leaves the game map first, so totalBets no longer counts it while it is held.
		chipStacks.remove(toGet);
		Log.d(TAG,"Grabbing chipStack");
		//Detach the stack and its chips from their region
		if(toGet.getRegion()!=null){
			Log.d(TAG,"Grabbed from "+toGet.getRegion().getName());
			toGet.getRegion().removeChipStackFromRegion(toGet,x, y);
			toGet.setRegion(null);
			for(Chip c:toGet.getChips()){
				c.setRegion(null);
			}
		}
		// A grabbed stack always drops back to BET_TYPE_1, so any odds, come or other type is lost
		// when the stack is moved.
		toGet.setBetType(BET_TYPE_1);
		chipHeld=toGet;
	}
	
	//Passed a chipStack A player is trying to drop on the table, sets that stack to the game placeholder.
	public void putChipStack(ChipStack chips2play){
		Log.d(TAG,"putting chipstack");
		//Let's add our chip Stack.
		chipStacks.put(chips2play, ChipStack.ChipState.AVAILABLE);
	}
	
	//Conditional that sets the mark's position depending on the point.
	public void setMarkPosition(int point){
		// point is stored even when it is not 4, 5, 6, 8, 9 or 10. Any such value, including 0,
		// hides the mark and clears markSelectedRegion.
		this.point=point;
		mark.setStatus(true);
		switch(point){
			case 4:
				markSelectedRegion = fourBet;
				mark.setPos(fourBet.getMarkX(), fourBet.getMarkY()); 
				break;
			case 5:
				markSelectedRegion = fiveBet;
				mark.setPos(fiveBet.getMarkX(), fiveBet.getMarkY());  
				break;
			case 6:
				markSelectedRegion = sixBet;
				mark.setPos(sixBet.getMarkX(), sixBet.getMarkY()); 
				break;
			case 8: 
				markSelectedRegion = eightBet;
				mark.setPos(eightBet.getMarkX(), eightBet.getMarkY()); 
				break;
			case 9:
				markSelectedRegion = nineBet;
				mark.setPos(nineBet.getMarkX(), nineBet.getMarkY());
				break;
			case 10:
				markSelectedRegion = tenBet;
				mark.setPos(tenBet.getMarkX(), tenBet.getMarkY());   
				break;
			default:
				markSelectedRegion = null;
				// This is the off-table parking spot for the mark, and hardReset uses the same
				// spot.
				mark.setPos(880.0f, 60.0f);
				mark.setStatus(false);
				break;
		}
	}
	
	//Let's simulate our shaken dice. Values are fudged so the dice move a bit slower and cleaner
	public void moveDiceShakeRoll(long dt){
		// Here velocities are per second: each step moves vel*dt/1000, so a velx of 300 with dt 16
		// moves 4.8. Walls are tested on the next position and the sign is set with abs, so a die
		// already past an edge is always pushed back in rather than flipped again.
		for(Die die:dice){
			//Every 20/die.getSpeed() seconds the top face switches to a random value.
			if(System.currentTimeMillis()-die.lastSwitch>(20/die.getSpeed())*1000){
				die.topFace=(int)(Math.random()*6+1);
				die.lastSwitch=System.currentTimeMillis(); 
			}
			//Bounce dice off left wall
			if(die.posx+((die.velx*(dt))/1000)<(0))die.velx=Math.abs(die.velx)*restitution; // *.5 for energy absorbtion
			//right wall
			if(die.posx+((die.velx*(dt))/1000)>960)die.velx=-Math.abs(die.velx)*restitution; // *.5 for energy absorbtion
			//top table
			if(die.posy+((die.vely*(dt))/1000)<0)die.vely=Math.abs(die.vely)*restitution;
			//bottom table
			if(die.posy+((die.vely*(dt))/1000)>540)die.vely=-Math.abs(die.vely)*restitution;	
			//Subject ourselves to the laws of friction (air drag).
			float spd=die.getSpeed();
			// Drag removes 10000 speed units per second, which is 160 for a 16 ms step, clamped at
			// zero. Scaling both components by nspd/spd slows the die without changing its
			// direction. The spd>0 check avoids dividing by zero.
			if(spd>0){
				float nspd=Math.max(spd-((10000L)*(dt))/1000f, 0);
				die.velx *= (nspd/spd);
				die.vely *= (nspd/spd);
			}
			//Update each die position 
			die.setPos(die.posx+((die.velx*(dt))/1000),die.posy+((die.vely*(dt))/1000));
		}
	}
	
	//Let's roll them. Dice bounce off the table edges and off each other.
	public void moveDiceTapRoll(long dt){
		// Tap-roll velocities are applied once per call and dt is not used, so the dice move a
		// fixed step each frame. Walls at 940 and 520 send the die back inward, with
		// frictionFactor scaling its speed.
		for(Die die:dice){
			// While rollTwo is 20 or more, topFace does not hold a face value. It runs from 7
			// through 15, then wraps back to 7 with a 25 ms pause, so values above 6 only appear
			// in this fast phase.
			if(rollTwo>=20){
				//Cycle the face values while the roll is still fast
				if(die.lastSwitch<System.currentTimeMillis()){
					if(die.topFace<15)die.topFace+=1;
					else{
						die.topFace=7;
						die.lastSwitch=System.currentTimeMillis()+25;
					}
				}
			}
			// Once rollTwo falls under 20, faces change to a random 1 to 6 every 42 ms. Any face
			// still above 6 from the fast phase is replaced at once.
			if(rollTwo<20){
				if(die.lastSwitch<System.currentTimeMillis()){
					die.topFace=(int)(Math.random()*6+1);
					die.lastSwitch=System.currentTimeMillis()+42;
				}
				if(die.topFace>6){
		    		Log.d(TAG,"fixing dice number being too high");
		    		die.topFace=(int)(Math.random()*6+1);
		    	}
			}
			//left table
			if(die.posx+die.velx<0) die.velx=Math.abs(die.velx)*frictionFactor;
			else if(die.posx+die.velx>940){
		    	// random is 1 to 10, so a die hitting this wall while bounceOffWallUp is unset has
		    	// an even chance of reversing its vertical direction. Once that has happened, the
		    	// flag stays set and later hits send the die downward.
		    	int random=(int)(Math.random()*10+1);
		    	if(bounceOffWallUp){
		    		//If the first die is coming back at us already, let's always bounce the second die down.
		    		Log.d(TAG,"Bouncing second Die down");
		    		die.vely=Math.abs(die.vely);
		    	}else if(random%2==1&&!bounceOffWallUp){
		    		Log.d(TAG,die.name+" bounced off wall and d.vely*=-1;"); 
		    		bounceOffWallUp=true;
		    		die.vely*=-1;
		    	}
		    	// Each right-wall bounce halves rollTwo. A roll starting at 80 goes 80, 40, 20, 10
		    	// and so reaches the slow phase after three bounces.
		    	rollTwo/=2;
		    	die.velx=-Math.abs(die.velx)*frictionFactor;
		    	//Randomize our top face every table bounce again
		    	die.topFace=(int)(Math.random()*6+1);
			}
			//top table
			if(die.posy+die.vely<0) die.vely=Math.abs(die.vely)*frictionFactor;
			//bottom table
			else if(die.posy+die.vely>520) die.vely=-Math.abs(die.vely)*frictionFactor;

			//Update each die position 
			die.setPos(die.posx+die.velx,die.posy+die.vely);
		}
		//We also need to check if they are bouncing and intersecting one another
		double distance = Math.hypot((dice[0].posx-dice[1].posx), (dice[0].posy-dice[1].posy));
		// Dice whose positions are 70 or less apart count as touching, and only their vertical
		// speeds change. When both move the same way, the trailing die reverses and the leading
		// one keeps going. In any other case, including a die with zero vertical speed, both flip.
		if(distance<=70){
			//let's figure out how they behave by what direction they are moving
			if(dice[0].vely>0&&dice[1].vely>0){
				//both going down: one of them bounces back
				if(dice[0].posy>=dice[1].posy)dice[1].vely*=-1;
				else dice[0].vely*=-1;
			}else if(dice[0].vely<0&&dice[1].vely<0){
				//both going up: one of them bounces back
				if(dice[0].posy>=dice[1].posy)dice[0].vely*=-1;
				else dice[1].vely*=-1;
			}else{
				//Dice are moving toward each other, so both reverse
				dice[0].vely*=-1;
				dice[1].vely*=-1;
			}
		}
	}
	
	//Dice can't move, but we still need to move the top face numbers around (even tho they are stationary), so that's what we do here.
	public void stuckDiceRoll(long dt){
		for(Die die:dice){
			//Every 20 milliseconds, the top face will be in a random state.
			if(System.currentTimeMillis()-die.lastSwitch>20){
				die.topFace=(int)(Math.random()*6+1);
				die.lastSwitch=System.currentTimeMillis(); 
			}
		}
	}
	
	//Returns the total amount of all chip stacks that are not lost.
	public int totalBets() {
		int total = 0;
		for(Map.Entry<ChipStack, ChipStack.ChipState> em:chipStacks.entrySet()){
			// LOST stacks are excluded and every other state counts.
			if(em.getValue()!=ChipStack.ChipState.LOST)total+=em.getKey().getAmount();
		}
		return total;
	}	
	
	//Writes the chip stacks that sit on a region to JSON; stacks with no region are returned to the player.
	public JSONObject writeChipStacksJSON(ConcurrentHashMap<ChipStack,ChipStack.ChipState> chipStacks){
		Log.d(TAG,"Saving Chipstacks, size="+chipStacks.size());
		JSONObject mainJson = new JSONObject();
		int counter =0;
		for(Map.Entry<ChipStack, ChipStack.ChipState> mapSet:chipStacks.entrySet()){
			ChipStack cs=mapSet.getKey();
			if(cs.getRegion()==null){
				Log.d(TAG,"Chip with no region, removing and depositing amount to player chips");
				playerChips.deposit(cs.getAmount());
				chipStacks.remove(cs);
				continue;
			}else counter++;
			JSONObject chipsJson = new JSONObject();
			try {
				chipsJson.put("Amount",cs.getAmount());
				chipsJson.put("ChipState",mapSet.getValue());
				chipsJson.put("Posx",(int)cs.getPosx());
				chipsJson.put("Posy",(int)cs.getPosy());
				chipsJson.put("BetType",cs.getBetType());
				//no point in saving region name, better save the region info number
				chipsJson.put("RegionInfoNumber",cs.getRegion().getInfoNumber());
				mainJson.put("chipStack"+counter,chipsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG,"saving="+mainJson.toString());
		return mainJson;
	}
	
	/**
	 * The keys written here must match those read in loadBasicStatsJSON.
	 */
	public JSONObject writeBasicStatsJSON(){
		Log.d(TAG,"Writing Basic Stats");
		JSONObject mainJson = new JSONObject();
		try {
			mainJson.put("point",point);
			mainJson.put("die1", dice[0].getTopFace());
			mainJson.put("die2", dice[1].getTopFace());
			mainJson.put("state", state);
			mainJson.put("justSetPoint", justSetPoint);
			mainJson.put("justMadePoint", justMadePoint);
			mainJson.put("sevenOut", sevenOut);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG,"Writing="+mainJson.toString());
		return mainJson;
	}
	
	/**
	 * A missing or mistyped key ends the load there: fields read before it keep their new values,
	 * and the mark and dice are left unchanged.
	 */
	public void loadBasicStatsJSON(String basicStatsStr){
		Log.d(TAG,"Load Basic Stats");
		JSONObject basicStatsJson = null;
		try {
			basicStatsJson = new JSONObject(basicStatsStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(basicStatsJson==null){
			Log.d(TAG,"Unable to parse String="+basicStatsStr);
		}else{
			Log.d(TAG,"basic Stats JSON="+basicStatsJson);
			try {
				point=basicStatsJson.getInt("point");
				int die1=basicStatsJson.getInt("die1");
				int die2=basicStatsJson.getInt("die2");
				state=basicStatsJson.getInt("state");
				justSetPoint=basicStatsJson.getBoolean("justSetPoint");
				justMadePoint=basicStatsJson.getBoolean("justMadePoint");
				sevenOut=basicStatsJson.getBoolean("sevenOut");
				//now we have to recreate our state
				setMarkPosition(point);
				dice[0].setTopFace(die1);
				dice[1].setTopFace(die2);
				roll=die1+die2;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	//Load Chip Stacks back into betRegions, if betregion is not present, put them on the game.
	public void loadChipsJSON(String chipsJSONString,boolean animate){
		Log.d(TAG,"Load ChipJSON="+chipsJSONString);
		// Strings under 5 characters, such as an empty "{}", are treated as nothing saved.
		if(chipsJSONString.length()<5)return;
		JSONObject chipsJSON = null;
		try {
			chipsJSON = new JSONObject(chipsJSONString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(chipsJSON==null){
			Log.d(TAG,"Unable to parse String="+chipsJSONString);
		}else{
			JSONArray namesArray = chipsJSON.names();
			// Each key is read as one stack whatever its name. An entry whose fields fail to parse
			// is skipped and the rest still load.
			for(int i=0;i<namesArray.length();i++){
				try {
					String nameString = (String) namesArray.get(i);
					JSONObject jSONObject = chipsJSON.getJSONObject(nameString);
					//get the saved chip stack values
					int x = jSONObject.getInt("Posx");
					int y = jSONObject.getInt("Posy");
					int regionInfoNumber = jSONObject.getInt("RegionInfoNumber");
					int betType=jSONObject.getInt("BetType");
					// The state is read back by name, so the keys and state names must match what
					// writeChipStacksJSON writes.
					ChipStack.ChipState chipState = ChipStack.ChipState.valueOf(jSONObject.getString("ChipState"));
					ChipStack cs = createGameChipStack(jSONObject.getInt("Amount"));
					cs.setPosition(x, y);
					cs.setBetType(betType);
					Log.d(TAG,"adding chip worth="+cs.getAmount());
					//find the bet region with the saved info number
					boolean added=false;
					// A stack goes to the first region in betregions with the saved info number,
					// so where numbers repeat, the earlier region wins. STUCK stacks are added
					// unmoving.
					for(BetRegion b:betregions){
						if(b.infoNumber==regionInfoNumber){
							if(chipState==ChipStack.ChipState.STUCK)b.addChipStackUnmoving(cs);
							else b.addChipStack(cs);
							added=true;
							break;
						}
					}
					//if we couldn't find a region for cs, put it on game
					if(!added){
						putChipStack(cs);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after each entry, so while a point is set, stacks loaded onto the pass
				// and don't pass regions end up locked.
				if(point!=0){
					passLine.lockChipStacks();
					dontPass.lockChipStacks();
				}
			}
		}
	}
	
	/**
	 * Builds a stack greedily from the largest chip down, so 637 becomes one 500, one 100, one 25,
	 * two 5s and two 1s. A total of zero or less yields a stack with no chips.
	 */
	public ChipStack createGameChipStack(int chipTotal){
		ChipStack chipStack = new ChipStack(this);
		while(chipTotal-chipStack.getAmount()>=500)
			chipStack.addChipSetPosition(new Chip(this,Chip.Type.FIVE_HUNDRED));
		while(chipTotal-chipStack.getAmount()>=100)
			chipStack.addChipSetPosition(new Chip(this,Chip.Type.HUNDRED));
		while(chipTotal-chipStack.getAmount()>=25)
			chipStack.addChipSetPosition(new Chip(this,Chip.Type.TWENTY_FIVE));
		while(chipTotal-chipStack.getAmount()>=5)
			chipStack.addChipSetPosition(new Chip(this,Chip.Type.FIVE));
		while(chipTotal-chipStack.getAmount()>=1)
			chipStack.addChipSetPosition(new Chip(this,Chip.Type.ONE));
		chipStack.stack();
		return chipStack;
	}
	
	/**
	 * Returns a new stack worth newTotal, with cs's position and bet type, and deposits the
	 * difference to the player. For example, a 150 stack reduced to 100 pays back 50. cs itself is
	 * left as it was, so the caller has to put the returned stack in its place.
	 */
	public ChipStack reduceStack(ChipStack cs,int newTotal){
		int returnAmount = cs.getAmount()-newTotal;
		ChipStack newCs=createGameChipStack(newTotal);
		newCs.setBetType(cs.getBetType());
		newCs.setPositionTo(cs);
		playerChips.deposit(returnAmount);
		return newCs;
	}
	
	/**
	 * This sums bets of one type on the place region matching the roll. Rolls of 7 and 0 sum all
	 * six place regions, and rolls with no place region, such as 2, 3, 11 or 12, give 0.
	 */
	public int addPlaceRegionsBets(int betType, int roll) {
		int retVal=0;
		switch(roll){
		case 4:
			retVal+=fourBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on Four for betType="+betType+" is ="+retVal);
			break;
		case 5:
			retVal+=fiveBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on Five for betType="+betType+" is ="+retVal);
			break;
		case 6:
			retVal+=sixBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on Six for betType="+betType+" is ="+retVal);
			break;
		case 8:
			retVal+=eightBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on Eight for betType="+betType+" is ="+retVal);
			break;
		case 9:
			retVal+=nineBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on Nine for betType="+betType+" is ="+retVal);
			break;
		case 10:
			retVal+=tenBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on Ten for betType="+betType+" is ="+retVal);
			break;
		//case 7 is for the seven out bet resolution.
		case 7:
		case 0:
			retVal+= fourBet.getBetTypeAmount(betType);
			retVal+= fiveBet.getBetTypeAmount(betType);
			retVal+= sixBet.getBetTypeAmount(betType);
			retVal+= eightBet.getBetTypeAmount(betType);
			retVal+= nineBet.getBetTypeAmount(betType);
			retVal+= tenBet.getBetTypeAmount(betType);
			Log.d(TAG, "Total bets on place Regions for betType="+betType+" is ="+retVal);
			break;
		}
		return retVal;
	}
	/**
	 * On each wall hit in a shake roll, speed is scaled by this factor, so a velx of 400 comes
	 * back at 200.
	 */
	private float restitution = 0.5f; //Used in shaking, deceleration style
	/**
	 * Tap-roll wall bounces scale speed the same way, so a vely of 30 comes back at 15.
	 */
	private float frictionFactor = 0.5f; //Used in tap rolling when dice bounce off the table edges
}
