/*
 * Builds a read-only statistics screen from the extras of the Intent that started it. onCreate
 * inflates the layout, findViewsByIds caches its container layouts, setBetRegionText fills them
 * with rows of new TextViews, and setButtons adds the buttons. Scalar stats are read straight from
 * the Bundle, while each bet region's figures arrive as a JSON string that SetRegionStats parses.
 * The loadTotals flag chooses between session-only and session-plus-lifetime region figures, and
 * toggling it rebuilds the whole screen from a fresh layout in the same order. Both exit buttons
 * call setResult with code 22 and three boolean extras that tell the caller what to reset.
 */
package com.brisatix.craps.pro;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The NewApi suppression lets getActionBar compile, and onCreate checks the SDK level before
 * calling it.
 */
@SuppressLint("NewApi") public class StatsSimple extends Activity{

	public static final String TAG = "CRAPS--Stats";
	
	/**
	 * Intent extras from the game, read by key in every Set*Stats call, so this must be assigned
	 * before setBetRegionText runs.
	 */
	public Bundle stats;
	
	/**
	 * Same object as this, kept so anonymous listeners can use the Activity as the dialog Context
	 * and call setContentView on it.
	 */
	private StatsSimple statsMain;
	View openLayout;
	
	Button returnToCraps;
	Button resetCurrent;
	Button regionTotals;
	
	LinearLayout basicStatsCurrentName;
	LinearLayout basicStatsCurrentValue;
	TextView basicStatsRegionTitle;
	LinearLayout basicStatsTotalValue;

	
	LinearLayout basicRegionsNames;
	LinearLayout basicRegionsWin;
	LinearLayout basicRegionsLose;
	LinearLayout basicRegionsNet;
	
	LinearLayout placeRegionsNames;
	LinearLayout placeRegionsWin;
	LinearLayout placeRegionsLose;
	LinearLayout placeRegionsNet;
	
	LinearLayout hardWayRegionsNames;
	LinearLayout hardWayRegionsWin;
	LinearLayout hardWayRegionsLose;
	LinearLayout hardWayRegionsNet;
	
	
	LinearLayout oneTimeRegionsNames;
	LinearLayout oneTimeRegionsWin;
	LinearLayout oneTimeRegionsLose;
	LinearLayout oneTimeRegionsNet;
	
	
	
	
	//stats page field
	
		//current stats
	TextView casinoTime;
	TextView gameTime;
	TextView cashOnHand;
	TextView actionChips;
	TextView netProfit;
	TextView hands;
	TextView rolls;
	TextView profitPerRoll;
	TextView profitPerCasinoHour;	
		
		//this tables stats
	TextView passLineW;
	TextView passLineL;
	TextView passLineN;
	
	TextView dontPassW;
	TextView dontPassL;
	TextView dontPassN;
	
	TextView comeW;
	TextView comeL;
	TextView comeN;
	
	TextView dontComeW;
	TextView dontComeL;
	TextView dontComeN;

	TextView fieldBetW;
	TextView fieldBetL;
	TextView fieldBetN;
	
	TextView fourBetW;
	TextView fourBetL;	
	TextView fourBetN;
	
	TextView fiveBetW;
	TextView fiveBetL;
	TextView fiveBetN;
	
	TextView sixBetW;
	TextView sixBetL;
	TextView sixBetN;
	
	TextView eightBetW;
	TextView eightBetL;
	TextView eightBetN;
	
	TextView nineBetW;
	TextView nineBetL;
	TextView nineBetN;
	
	TextView tenBetW;
	TextView tenBetL;
	TextView tenBetN;
	
	TextView hardFourBet;
	TextView hardSixBet;
	TextView hardEightBet;
	TextView hardTenBet;
	
	TextView twoBetW;
	TextView twoBetL;
	TextView twoBetN;
	
	TextView threeBet;
	TextView twelveBet;
	TextView elevenBet;
	TextView anyCraps;
	TextView sevenBet;
	
	/**
	 * false shows session figures per region, and true shows lifetime plus session sums; only the
	 * regionTotals button flips it.
	 */
	boolean loadTotals = false;
	
	public int currentMoneyPlaced = 0;//parsed values
	public int currentMoneyReturned = 0;
	public int currentMoneyLost = 0;
	public int currentMoneyWon = 0;
	public int currentWonCount = 0;
	public int currentLostCount = 0;
	
	/**
	 * Scratch values that SetRegionStats writes for the region being drawn and then reads in the
	 * same call to build that region's row.
	 */
	public int moneyPlaced = 0;//parsed values
	public int moneyReturned = 0;
	public int moneyLost = 0;
	public int moneyWon = 0;
	public int wonCount = 0;
	public int lostCount = 0;

	AlertDialog adb = null;
	
	
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statsMain = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.statspagesimple);
	    // getActionBar exists only from API 11, and earlier versions have no action bar to hide.
	    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	    	Log.d(TAG, "SDK version >= 11");
	        ActionBar actionBar = getActionBar();
	        actionBar.hide();
	    }
		//find views by Ids
	    findViewsByIds();
	    
	    //stats passed in by the game
		stats = getIntent().getExtras();
        setBetRegionText();
        
        
        //set buttons if listed
        setButtons();
        
        
        

	}
	/**
	 * Creates the buttons in code and appends them to containers from the layout, and also sets
	 * the region table title to match loadTotals. Because it adds new views on every call, it
	 * depends on the caller having just inflated a fresh layout, as onCreate and the toggle
	 * handler both do.
	 */
	private void setButtons(){
		
		
		returnToCraps = new Button(this);
		returnToCraps.setText("Return to Craps");
		// This is a touch listener rather than a click listener, so the first touch event, such as
		// ACTION_DOWN, already returns result 22 with all three reset flags false and finishes.
		returnToCraps.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("resetBoard", false);
				resultIntent.putExtra("hardReset", false);
				resultIntent.putExtra("newSession", false);
				setResult(22, resultIntent);
				finish();
				return true;
			}
		});
		
		resetCurrent = new Button(this);
		resetCurrent.setText("Reset Stats");
		resetCurrent.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Declared final so the Yes handler can fill it. No result is set unless Yes is
				// chosen, and No only closes the dialog and leaves this screen open.
				final Intent resultIntent = new Intent();
				new AlertDialog.Builder(statsMain)
				.setTitle("Are you sure?")
				.setMessage("As a strategy comparison tool, reset will zero your recent session stats, remove any action on the table and reset your balance to $1000.")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// resetBoard and newSession set to true with hardReset false ask the
						// caller to clear the session; the dialog text describes the effect on the
						// table and balance.
						resultIntent.putExtra("resetBoard", true);
						resultIntent.putExtra("hardReset", false);
						resultIntent.putExtra("newSession", true);
						setResult(22, resultIntent);
						dialog.dismiss();
						finish();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				
			}
		});
		
		LinearLayout basicStats = (LinearLayout) findViewById(R.id.basic_stats_current_top);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Both buttons get the same weight of 0.5, so the row's spare width is split evenly
		// between them.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, .5f);
		returnToCraps.setLayoutParams(lp);
		resetCurrent.setLayoutParams(lp);
		buttons.addView(returnToCraps);
		buttons.addView(resetCurrent);
		basicStats.addView(buttons);
		
		regionTotals = new Button(this);
		// The button label names the mode a click will switch to, while the title names the mode
		// shown now.
		if(loadTotals){
			regionTotals.setText("Show Current");
			basicStatsRegionTitle.setText("Lifetime totals per region");
		} else {
			regionTotals.setText("Show Lifetime");
			basicStatsRegionTitle.setText("Session totals per region");
		}
		
		// Rebuilds the page. The new setContentView drops every view added earlier, and
		// findViewsByIds then re-caches the new containers; without it, rows would be added to
		// detached views. The flag flips before the redraw so both the rows and the button label
		// reflect the new mode. setBetRegionText and setButtons then refill the page in the same
		// order as onCreate.
		regionTotals.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//redraw the page
				statsMain.setContentView(R.layout.statspagesimple);
				
				//find views by Ids
			    findViewsByIds();
				
				//change boolean to opposite
				loadTotals = !loadTotals;
				
				//for every betRegion calculate the current winnings from stats
				setBetRegionText();
		        
		        
		        //set buttons if listed
		        setButtons();
				
			}
		});
		
		LinearLayout regionStats = (LinearLayout) findViewById(R.id.Regions);
		LinearLayout regionStatsButtons = new LinearLayout(this);
		regionStatsButtons.setOrientation(LinearLayout.HORIZONTAL);
		// Weight 1 gives the single button all of the row's spare width.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		regionTotals.setLayoutParams(lp1);
		regionStatsButtons.addView(regionTotals);
		regionStats.addView(regionStatsButtons);
		
	}
	
	/**
	 * Rows appear in call order, so name, current value and lifetime value line up by position.
	 * Each SetCurrentStats call adds one row to the name and current columns, and each
	 * SetTotalStats call adds one row to the lifetime column. The last three current stats have no
	 * lifetime partner, so the lifetime column has three fewer rows.
	 */
	private void setBetRegionText(){
		SetCurrentStats("curProfit", "Net Profit", false, true);
		SetTotalStats("totalProfit", false, true);
		SetCurrentStats("currentHandsPlayed", "Hands", false, false);
		SetTotalStats("totalHandsPlayed", false, false);
		SetCurrentStats("currentTotalRolls", "Rolls", false, false);
		SetTotalStats("totalRolls", false, false);
		SetCurrentStats("netPerRound", "Profit / Hand", false, true);   
		SetTotalStats("netTotalPerRound", false, true);
		SetCurrentStats("netPerRoll", "Profit / Roll", false, true);
		SetTotalStats("netTotalPerRoll", false, true);
		SetCurrentStats("sessionTime", "App time", true, false);
		SetTotalStats("gameTime", true, false);
		SetCurrentStats("casinoTime", "Casino time", true, false);
		SetTotalStats("totalCasinoTime", true, false);
		SetCurrentStats("averageWinningsPerHour", "$/Casino Hr", false, true);
		SetCurrentStats("money", "Chips in Rack", false, true);
		SetCurrentStats("chipsInPlay", "Chips in Play", false, true);
		
		//basic regions
		SetRegionStats("passLine", "Pass Line", loadTotals, basicRegionsNames, basicRegionsWin, basicRegionsLose, basicRegionsNet);
		SetRegionStats("dontPass", "Don't Pass", loadTotals, basicRegionsNames, basicRegionsWin, basicRegionsLose, basicRegionsNet);
		SetRegionStats("comeBet", "Come", loadTotals, basicRegionsNames, basicRegionsWin, basicRegionsLose, basicRegionsNet);
		SetRegionStats("dontCome", "Don't Come", loadTotals, basicRegionsNames, basicRegionsWin, basicRegionsLose, basicRegionsNet);
		SetRegionStats("fieldBet", "Field", loadTotals, basicRegionsNames, basicRegionsWin, basicRegionsLose, basicRegionsNet);
		//place regions
		SetRegionStats("fourBet", "Four", loadTotals, placeRegionsNames, placeRegionsWin, placeRegionsLose, placeRegionsNet);
		SetRegionStats("fiveBet", "Five", loadTotals, placeRegionsNames, placeRegionsWin, placeRegionsLose, placeRegionsNet);
		SetRegionStats("sixBet", "Six", loadTotals, placeRegionsNames, placeRegionsWin, placeRegionsLose, placeRegionsNet);
		SetRegionStats("eightBet", "Eight", loadTotals, placeRegionsNames, placeRegionsWin, placeRegionsLose, placeRegionsNet);
		SetRegionStats("nineBet", "Nine", loadTotals, placeRegionsNames, placeRegionsWin, placeRegionsLose, placeRegionsNet);
		SetRegionStats("tenBet", "Ten", loadTotals, placeRegionsNames, placeRegionsWin, placeRegionsLose, placeRegionsNet);
		
		//hard ways regions
		SetRegionStats("hardFourBet", "Four", loadTotals, hardWayRegionsNames, hardWayRegionsWin, hardWayRegionsLose, hardWayRegionsNet);
		SetRegionStats("hardSixBet", "Six", loadTotals, hardWayRegionsNames, hardWayRegionsWin, hardWayRegionsLose, hardWayRegionsNet);
		SetRegionStats("hardEightBet", "Eight", loadTotals, hardWayRegionsNames, hardWayRegionsWin, hardWayRegionsLose, hardWayRegionsNet);
		SetRegionStats("hardTenBet", "Ten", loadTotals, hardWayRegionsNames, hardWayRegionsWin, hardWayRegionsLose, hardWayRegionsNet);
		
		//one time bets
		SetRegionStats("twoBet", "Two", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
		SetRegionStats("threeBet", "Three", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
		SetRegionStats("elevenBet", "Eleven", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
		SetRegionStats("twelveBet", "Twelve", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
		SetRegionStats("anyCraps", "Any Craps", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
		SetRegionStats("sevenBet", "Any Seven", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
		SetRegionStats("hopBets", "Hop Bets", loadTotals, oneTimeRegionsNames, oneTimeRegionsWin, oneTimeRegionsLose, oneTimeRegionsNet);
	}
	
	
	/**
	 * The output depends on the time and money flags. With both set, the raw int is shown in
	 * white. With time alone, the stored string is shown in white. Otherwise the int is shown,
	 * with a $ prefix when money is set. Example: curProfit = -25 with money set gives "$-25",
	 * drawn red.
	 */
	private void SetCurrentStats(String jsonName, String newBetRegionName, boolean  time, boolean money){
		Log.d(TAG, "Name ="+jsonName+"isTime="+time);
		
		TextView regionName = new TextView(this);
		setResourses(regionName, Gravity.LEFT, Color.WHITE, newBetRegionName, 16);
		
		TextView regionCount = new TextView(this);
		if(time){
			if(money){
				int number = stats.getInt(jsonName);
				String num = number+"";
				Log.d(TAG, "value="+number);
				setResourses(regionCount, Gravity.RIGHT, Color.WHITE, num, 16);
			} else {
				String sTime = stats.getString(jsonName);
				Log.d(TAG, "value="+sTime);
				setResourses(regionCount, Gravity.RIGHT, Color.WHITE, sTime, 16);
			}
		} else {
			int number = stats.getInt(jsonName);
			String num = number+"";
			if(money){
				num = "$"+num;
			}
			Log.d(TAG, "value="+number);
			// Zero is drawn green like a win; only negative values turn red.
			if(number>0){
				//green for winning
				setResourses(regionCount, Gravity.RIGHT, 0xFF00FF00, num, 16); 
			} else if (number==0) {
				setResourses(regionCount, Gravity.RIGHT, 0xFF00FF00, num, 16);
			} else {
				//red for losing
				setResourses(regionCount, Gravity.RIGHT, 0xFFFF0000, num, 16);
			}
		}
		
		basicStatsCurrentName.addView(regionName);
		basicStatsCurrentValue.addView(regionCount);
	}
	/**
	 * Applies the same formatting rules as SetCurrentStats but adds no label, only a value in the
	 * lifetime column. Its call position must therefore match the SetCurrentStats call it pairs
	 * with.
	 */
	private void SetTotalStats(String jsonName, boolean  time, boolean money){
		Log.d(TAG, "BetRegion name ="+jsonName);

		
		TextView regionCount = new TextView(this);
		if(time){
			if(money){
				int number = stats.getInt(jsonName);
				String num = number+"";
				Log.d(TAG, "value="+number);
				setResourses(regionCount, Gravity.RIGHT, Color.WHITE, num, 16);
			} else {
				String sTime = stats.getString(jsonName);
				Log.d(TAG, "value="+sTime);
				setResourses(regionCount, Gravity.RIGHT, Color.WHITE, sTime, 16);
			}
		} else {
			int number = stats.getInt(jsonName);
			String num = number+"";
			if(money){
				num = "$"+num;
			}
			Log.d(TAG, "value="+number);
			if(number>0){
				//green for winning
				setResourses(regionCount, Gravity.RIGHT, 0xFF00FF00, num, 16); 
			} else if (number==0) {
				setResourses(regionCount, Gravity.RIGHT, 0xFF00FF00, num, 16);
			} else {
				//red for losing
				setResourses(regionCount, Gravity.RIGHT, 0xFFFF0000, num, 16);
			}
		}
		
		basicStatsTotalValue.addView(regionCount);
	}
	/**
	 * Reads the region's JSON string from stats and picks either the current* fields or each
	 * lifetime field plus its current* counterpart. It then appends one cell to each of the four
	 * given columns.
	 */
	private void SetRegionStats(String betRegionName, String newBetRegionName, boolean totals
			, LinearLayout regionsNames, LinearLayout regionsWin, LinearLayout regionsLose, LinearLayout regionsNet){
		Log.d(TAG, "BetRegion name ="+betRegionName);
		try {
			JSONObject jo = new JSONObject(stats.getString(betRegionName));
			// Totals add the stored lifetime field and its current counterpart; for example,
			// wonCount 10 plus currentWonCount 3 shows 13.
			if(totals){
				moneyPlaced = jo.getInt("moneyPlaced")+jo.getInt("currentMoneyPlaced");
				moneyReturned = jo.getInt("moneyReturned")+jo.getInt("currentMoneyReturned");
				moneyLost = jo.getInt("moneyLost")+jo.getInt("currentMoneyLost");
				moneyWon = jo.getInt("moneyWon")+jo.getInt("currentMoneyWon");
				wonCount = jo.getInt("wonCount")+jo.getInt("currentWonCount");
				lostCount = jo.getInt("lostCount")+jo.getInt("currentLostCount");
			} else {
				moneyPlaced = jo.getInt("currentMoneyPlaced");
				moneyReturned = jo.getInt("currentMoneyReturned");
				moneyLost = jo.getInt("currentMoneyLost");
				moneyWon = jo.getInt("currentMoneyWon");
				wonCount = jo.getInt("currentWonCount");
				lostCount = jo.getInt("currentLostCount");
			}
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Net is wins minus losses only, so moneyPlaced and moneyReturned do not affect it; for
		// example, moneyWon 40 and moneyLost 65 give -25, drawn red as "$-25".
		float netWinnings = moneyWon-moneyLost;

		TextView regionName = new TextView(this);
		regionName.setText(newBetRegionName);
		setResourses(regionName, Gravity.LEFT, Color.WHITE, ""+newBetRegionName, 16);
		
		TextView regionWonCount = new TextView(this);
		setResourses(regionWonCount, Gravity.RIGHT, 0xFF00FF00, ""+wonCount, 16);
		
		TextView regionLostCount = new TextView(this);
		setResourses(regionLostCount, Gravity.RIGHT, 0xFFFF0000, ""+lostCount, 16);
		
		TextView regionNet = new TextView(this);
		if(netWinnings>0f){
			//green for winning
			setResourses(regionNet, Gravity.RIGHT, 0xFF00FF00, "$"+(int)netWinnings, 16);
		} else if (netWinnings==0f) {
			setResourses(regionNet, Gravity.RIGHT, 0xFF00FF00, "$"+(int)netWinnings, 16);
		} else {
			//red for losing
			setResourses(regionNet, Gravity.RIGHT, 0xFFFF0000, "$"+(int)netWinnings, 16);
		}
		// Adding exactly one view per column on each call keeps the four columns aligned row by
		// row.
		regionsNames.addView(regionName);
		regionsWin.addView(regionWonCount);
		regionsLose.addView(regionLostCount);
		regionsNet.addView(regionNet);
	}
	
	/**
	 * Shared styling for every generated cell: one line, 2-pixel padding, and a size in
	 * setTextSize's default scaled-pixel unit.
	 */
	private void setResourses(TextView toSet, int gravity, int tColor, String text, int textSize){
		toSet.setMaxLines(1);
		toSet.setGravity(gravity);
		toSet.setTextColor(tColor);
		toSet.setText(text);
		toSet.setTextSize(textSize);
		toSet.setPadding(2, 2, 2, 2);
	}
	
	/**
	 * Caches the container views of whichever layout is currently set. It must be repeated after
	 * each setContentView, because the old references point at views that are no longer shown.
	 */
	public void findViewsByIds(){
		
		basicStatsCurrentName = (LinearLayout) findViewById(R.id.basic_stats_current_name);
		basicStatsRegionTitle = (TextView) findViewById(R.id.stats_page_region_title);
		basicStatsCurrentValue = (LinearLayout) findViewById(R.id.basic_stats_current_value);
		basicStatsTotalValue = (LinearLayout) findViewById(R.id.basic_stats_lifetime_values);

		basicRegionsNames = (LinearLayout) findViewById(R.id.stats_page_basic_regions);
		basicRegionsWin = (LinearLayout) findViewById(R.id.stats_page_basic_win);
		basicRegionsLose = (LinearLayout) findViewById(R.id.stats_page_basic_lose);
		basicRegionsNet = (LinearLayout) findViewById(R.id.stats_page_basic_net);
		
		placeRegionsNames = (LinearLayout) findViewById(R.id.stats_page_place_regions);
		placeRegionsWin = (LinearLayout) findViewById(R.id.stats_page_place_win);
		placeRegionsLose = (LinearLayout) findViewById(R.id.stats_page_place_lose);
		placeRegionsNet = (LinearLayout) findViewById(R.id.stats_page_place_net);
		
		oneTimeRegionsNames = (LinearLayout) findViewById(R.id.stats_page_one_time_bets);
		oneTimeRegionsWin = (LinearLayout) findViewById(R.id.stats_page_one_time_win);
		oneTimeRegionsLose = (LinearLayout) findViewById(R.id.stats_page_one_time_lose);
		oneTimeRegionsNet = (LinearLayout) findViewById(R.id.stats_page_one_time_net);
		
		hardWayRegionsNames = (LinearLayout) findViewById(R.id.stats_page_hardways_name);
		hardWayRegionsWin = (LinearLayout) findViewById(R.id.stats_page_hardways_win);
		hardWayRegionsLose = (LinearLayout) findViewById(R.id.stats_page_hardways_lose);
		hardWayRegionsNet = (LinearLayout) findViewById(R.id.stats_page_hardways_net);
	}

	
	
	

	
	public View.OnLongClickListener longClickListner;
}
