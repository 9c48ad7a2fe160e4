/*
 * Runs the craps table screen. It shows a splash with a progress bar while LoadResources loads the
 * GameView's graphics and the SoundService off the UI thread, then swaps in the game view, offers
 * to resume the last session and starts the GameThread that drives the shared Game. Lifecycle
 * callbacks move GameThread's atomic state between RUNNING, PAUSED and DEAD and interrupt the
 * thread so it sees each change; onStop saves everything. Settings and counters live in the
 * default SharedPreferences under fixed keys, so saveAllPrefs/loadPrefs and
 * saveRegionStats/loadRegionStats must use the same key names, while chip stacks and basic stats
 * go to two JSON text files. The public display* methods post dialogs through the UI Handler, and
 * the static helpers format durations and money ranges for the stats screen and analytics events.
 */
package com.brisatix.craps.pro;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brisatix.craps.pro.GameThread.State;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Ties one Game, GameThread and GameView to the Android lifecycle; game.rack.setMain hands this
 * instance to the rack, and the public fields and display* methods let other objects reach the
 * activity.
 */
public class MainActivity extends Activity {
	/**
	 * Created once in onCreate with empty text; every message goes through setText then show on
	 * this same instance.
	 */
	public Toast myToast;
	/**
	 * Built on the UI thread in onCreate, so runnables posted to it from the display* methods run
	 * on the UI thread.
	 */
	public Handler handler;

	/**
	 * The thread, view and game are created in onCreate, game first because the other two take it
	 * in their constructors.
	 */
	public GameThread gt;
	public GameView view;
	public Game game;

	/**
	 * True once LoadResources has swapped in the game view, and set again by onRestart; onResume
	 * hands it to the view, and onStop and onDestroy clear it.
	 */
	private boolean gameStarted = false;

	/**
	 * Splash-layout images; changeSplash hides the logo and shows the splash picture.
	 */
	private ImageView splashImageView;
	private ImageView logoImageView;

	/**
	 * Re-inflated each time the settings menu opens, so the checkboxes below always belong to the
	 * dialog on screen.
	 */
	private View settingsLayout;
	/**
	 * One dialog shared by every bet region; onPrepareDialog sets its text for the region being
	 * shown.
	 */
	private HelpDialog helpDialog;
	/**
	 * Static and null until LoadResources constructs it, which is why each lifecycle method checks
	 * it for null before use.
	 */
	public static SoundService sound;

	private SharedPreferences sharedPrefs;

	
	/**
	 * Wall-clock start of the stretch of play not yet added to sessionTimeStat; saveAllPrefs,
	 * clearSession and a full reset fold or restart it.
	 */
	private long currentSessionStartTime;
	private ProgressBar progressBar;

	/**
	 * Both durations are in milliseconds; clearSession adds the session time into the total and
	 * zeroes the session time.
	 */
	private long totalGameTimeStat;
	private long sessionTimeStat;

	/**
	 * Time of the last back press that did not exit; zero means none yet.
	 */
	private long backpressed = 0;

	/**
	 * Fields rather than locals so the settings dialog's button listeners can read the boxes after
	 * the dialog is built.
	 */
	private CheckBox soundOn;
	private CheckBox lockDice;
	private CheckBox toasts;
	private CheckBox regionInfo;
	private CheckBox panning;
	private CheckBox bettingAdvisor;
	private CheckBox WinningsInfo;
	
	
	public static final String TAG = "CRAPS--Main";

	private int realTimePerRoll=75;//real time spent in casino between each roll, stat
	
	/**
	 * Taken from the app's debuggable flag in onCreate and copied into game; with analytics on it
	 * also switches the tracker to dry run.
	 */
	private boolean debugMode=false;
	/**
	 * Read from preferences in onCreate and again in updateAdvancedSettingPreferences; gates the
	 * menu analytics event.
	 */
	public boolean useGoogleAnalytics;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a return from
	 * the stats screen from a return from the advanced settings screen.
	 */
	private int statsResultCode=22;
	private int settingsResultCode=23;

	/**
	 * Builds the game objects and shows the splash layout, leaving the slow loading to
	 * LoadResources; the game view only replaces the splash in LoadResources.onPostExecute.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CRAPS--Main", "onCreate");
		
		Log.d(TAG, "Build SDK ="+Build.VERSION.SDK_INT);
		// A no-title window must be requested before setContentView; on API 11 and later the
		// action bar is hidden after the content is set instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The splash layout must be in place before the findViewById calls below, or they return
		// null.
		setContentView(R.layout.splash);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Log.d(TAG, "SDK version >= 11");
			ActionBar actionBar = getActionBar();
			actionBar.hide();
		}
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		splashImageView = (ImageView) findViewById(R.id.splashImage);
		logoImageView = (ImageView) findViewById(R.id.logoImage);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		game = new Game();
		gt = new GameThread(this,game);
		
		// Progress 5 after the game objects exist; LoadResources later moves the bar to 15 and 99.
		updateProgressBar(5);
		view = new GameView(this,game);

		myToast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_LONG);
		handler=new Handler();
		helpDialog = new HelpDialog(this);

	
		useGoogleAnalytics=sharedPrefs.getBoolean("useGoogleAnalytics", false);
		
		// Non-zero only when the app is built debuggable.
		debugMode = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		game.debugMode=debugMode;
		Log.d(TAG,"useGoogleAnalytics = "+useGoogleAnalytics+" debugMode = "+debugMode);

		// Runs view.loadResources and the SoundService constructor in the background;
		// onPostExecute then shows the view and starts gt.
		new LoadResources().execute();
	}
	
	/**
	 * Touches views, so it must run on the UI thread.
	 */
	public void changeSplash(){
		Log.d(TAG,"Changing Splash");
		logoImageView.setVisibility(View.GONE);
		splashImageView.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Registers this activity with the rack, resumes a paused thread and reloads preferences;
	 * loadPrefs runs on every start and reads the values saved by the preceding onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		// Makes the hardware volume keys control the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); // Request Audio
															// control
		game.rack.setMain(this);
		// Only a PAUSED thread is moved to RUNNING, and the interrupt signals it that its state
		// changed; any other state is left alone.
		if(gt.state.compareAndSet(State.PAUSED, State.RUNNING)){
			Log.d(TAG,"Restarting game thread in start");
			gt.interrupt();
		}
		loadPrefs();
		
		
	}

	/**
	 * Pauses sound, marks the view uninitialized and parks the game thread until onResume or
	 * onStart.
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		if (sound != null) {
			sound.autoPause();
			}
		view.setInitializedTo(false);
		// compareAndSet only pauses a RUNNING thread, so a DEAD thread is never revived into
		// PAUSED.
		if(gt.state.compareAndSet(State.RUNNING, State.PAUSED)){
			gt.interrupt();
		} 

	}

	/**
	 * Undoes onPause: resumes sound and flips a PAUSED thread back to RUNNING with an interrupt to
	 * notify it.
	 */
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		if(sound!=null)
		{
			sound.autoResume();
		}
		if(gt.state.compareAndSet(State.PAUSED, State.RUNNING)){
			gt.interrupt();
		}

		// While LoadResources is still running gameStarted is false, so the view stays
		// uninitialized behind the splash.
		view.setInitializedTo(gameStarted);

	}
	
	/**
	 * Saves on every stop; saveGameState runs first, sending winnings to the bank and chip-box
	 * stacks to the dealer before writing the files, and saveAllPrefs then records the balance,
	 * table total, counters and folded session time.
	 */
	@Override
	public void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		if(sound!=null)
		{
			sound.autoPause();
		}
		gameStarted = false;
		view.setInitializedTo(gameStarted);
		saveGameState();
		saveAllPrefs();
	}

	/**
	 * Uses set rather than compareAndSet so the thread is marked DEAD from any state, then
	 * interrupts it so it notices.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		if(sound!=null)
			{sound.release();}
		gameStarted = false;
		gt.state.set(State.DEAD);
		gt.interrupt();
		
		view.invalidate();
	}

	/**
	 * Exits only when back is pressed again within 1000 ms of the last press; with presses at 0
	 * and 800 ms the second exits, with 0 and 1500 ms the second only shows the toast again and
	 * restarts the window.
	 */
	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() - backpressed < 1000) {
			super.onBackPressed();
		} else {
			myToast.setText("Double tap back, to exit");
			myToast.show();
			backpressed = System.currentTimeMillis();
		}
	}

	/**
	 * Only logs; game state is kept through SharedPreferences and files in onStop, not in the
	 * Bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG,"!!!!!!!!!!!!!!!!!Saving State!!!!!!!!!!!");
	}
	

	/**
	 * Runs when a stopped activity comes back, before onStart and onResume; LoadResources only
	 * runs from onCreate, so setting gameStarted here is what lets onResume mark the view
	 * initialized again.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
		Log.d(TAG, "gt.state=" + gt.state);
		gameStarted = true;

	}

	/**
	 * Treats the dialog id as a bet region's info number; any matching region gets the shared
	 * helpDialog, and ids with no match go to the default handler.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		for (BetRegion b : game.betregions) {
			if (b.getInfoNumber() == id) {
				return helpDialog;
			}
		}
		return super.onCreateDialog(id);
	}

	/**
	 * When the thread is not RUNNING nothing is inflated, but true is still returned.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (gt.state.get() == State.RUNNING) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.optionmenu, menu);
		}
		return true;
	}

	/**
	 * action starts as menu_basic for items that match no case; the analytics event is sent after
	 * the switch for every item, including exit, because finish only schedules the close.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String action="menu_basic";		
		switch (item.getItemId()) {
		
		case R.id.menu_setmoney:
			// 1000 becomes the cash slider's range: 40 steps of $25.
			setMoney(1000);
			action="setmoney";
			break;
			
		case R.id.menu_stats:
			startStats();
			action="stats";
			break;
			
		// Builds a new settings dialog each time, pre-checked from the current game flags; changes
		// reach SharedPreferences only at the next saveAllPrefs.
		case R.id.menu_settings:	
			Log.d(TAG, "__BEFORE__regionInfo =" + game.regionInfo);
			Log.d(TAG, "toastNotifications =" + game.toastNotifications);
			Log.d(TAG, "stationaryDice =" + game.stationaryDice);
			Log.d(TAG, "soundOn =" + game.soundOn);
			Log.d(TAG, "freeLook =" + game.freeLook);
			Log.d(TAG, "bettingAdvisor =" + game.bettingAdvisor);

			settingsLayout = getLayoutInflater().inflate(R.layout.settings,
					null);
			soundOn = (CheckBox) settingsLayout
					.findViewById(R.id.settings_sound);
			toasts = (CheckBox) settingsLayout
					.findViewById(R.id.settings_notifications);
			regionInfo = (CheckBox) settingsLayout
					.findViewById(R.id.settings_regionInfo);
			lockDice = (CheckBox) settingsLayout
					.findViewById(R.id.settings_lockDice);
			panning = (CheckBox) settingsLayout
					.findViewById(R.id.settings_panning);
			bettingAdvisor = (CheckBox) settingsLayout
					.findViewById(R.id.settings_bettingadvisor);
			WinningsInfo=(CheckBox) settingsLayout
					.findViewById(R.id.settings_winningswindow);

			soundOn.setChecked(game.soundOn);
			regionInfo.setChecked(game.regionInfo);
			toasts.setChecked(game.toastNotifications);
			lockDice.setChecked(game.stationaryDice);
			panning.setChecked(game.freeLook);
			bettingAdvisor.setChecked(game.bettingAdvisor);
			WinningsInfo.setChecked(game.winningsInfo);
			// Captured because inside the listeners this is the listener, and the Intent needs the
			// activity as its context.
			final MainActivity activity=this;
			// Not cancelable, so back does not close it; only Save or Advanced dismiss it, and
			// both copy the checkbox states into game.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("Craps Settings")
					.setView(settingsLayout)
					.setPositiveButton("Save",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Writes only the in-memory game flags; onStop, startStats or
									// a reset later persists them.
									game.regionInfo = regionInfo.isChecked();
									game.toastNotifications = toasts
											.isChecked();
									game.stationaryDice = lockDice.isChecked();
									game.soundOn = soundOn.isChecked();
									game.freeLook = panning.isChecked();
									game.bettingAdvisor = bettingAdvisor
											.isChecked();
									game.winningsInfo=WinningsInfo
											.isChecked();
									Log.d(TAG, "__AFTER__regionInfo =" + game.regionInfo);
									Log.d(TAG, "toastNotifications ="
											+ game.toastNotifications);
									Log.d(TAG, "stationaryDice ="
											+ game.stationaryDice);
									Log.d(TAG, "soundOn =" + game.soundOn);
									Log.d(TAG, "freeLook =" + game.freeLook);
									Log.d(TAG, "bettingAdvisor ="
											+ game.bettingAdvisor);
									Log.d(TAG, "WinningsInfo ="
											+ game.winningsInfo);
									dialog.dismiss();
								}

							}).setNeutralButton("Advanced", new DialogInterface.OnClickListener() {
								
								// Copies the same flags as Save, then opens the advanced
								// preference screen; its return arrives in onActivityResult with
								// settingsResultCode, which reapplies the advanced preferences.
								@Override
								public void onClick(DialogInterface dialog, int which) {
										game.regionInfo = regionInfo.isChecked();
										game.toastNotifications = toasts.isChecked();
										game.stationaryDice = lockDice.isChecked();
										game.soundOn = soundOn.isChecked();
										game.freeLook = panning.isChecked();
										game.bettingAdvisor = bettingAdvisor.isChecked();
										game.winningsInfo=WinningsInfo.isChecked();
										Log.d(TAG, "__AFTER__regionInfo =" + game.regionInfo);
										Log.d(TAG, "toastNotifications =" + game.toastNotifications);
										Log.d(TAG, "stationaryDice =" + game.stationaryDice);
										Log.d(TAG, "soundOn =" + game.soundOn);
										Log.d(TAG, "freeLook =" + game.freeLook);
										Log.d(TAG, "bettingAdvisor =" + game.bettingAdvisor);
										Log.d(TAG, "WinningsInfo =" + game.winningsInfo);
										dialog.dismiss();
										
										Class c;
										// Below API 11 the activity-based preference screen is
										// used, otherwise the fragment-based one.
										if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB)
										{
											Log.d(TAG,"Build.Version SDK <3");
											c = superPreferenceSettings.class;
										}
										else
										{
											Log.d(TAG,"Build.Version SDK >= 3");
											c = superPreferenceSettingFragment.class;
										}
										Intent i = new Intent(activity,c);
										startActivityForResult(i,settingsResultCode);
										
										
									
								}
							}).setCancelable(false);
			
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			action="settings";
			break;
			
		case R.id.menu_website:
			 try {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tablegame.example/")));
				} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tablegame.example/")));
						}
			 action="website";
			break;
		
		case R.id.menu_exit:
			action="exit";
			finish();
			break;
		}
		// The menu event is sent only while analytics is enabled.
		if(useGoogleAnalytics)
		{menuPressed(action);}
		return true;
	}

	/**
	 * Saves first so the stored data matches what the stats screen shows, then packs
	 * current-session and lifetime figures into Intent extras; lifetime figures add the current*
	 * session counters to the stored totals.
	 */
	public void startStats() {
		Log.d(TAG, "Starting Stats activity");

		saveAllPrefs();
		saveGameState();

		// chipsInPlay is every bet minus the winnings region, e.g. 150 on the table with 40 in
		// winnings gives 110.
		int totalWinnings = game.winningsRegion.getTotalBetAmount();
		// Session profit is player minus house winnings; lifetime profit adds it to stored player
		// winnings less stored house winnings, e.g. 500, 300, 120 and 20 give curProfit 100 and
		// totalProfit 300.
		int curProfit = game.currentPlayerWinnings-game.currentHouseWinnings;
		int totalProfit = game.playerWinnings + curProfit - game.houseWinnings;
		int chipsInPlay = game.totalBets() - totalWinnings;

		// saveAllPrefs has just folded elapsed time into sessionTimeStat and reset
		// currentSessionStartTime, so the (now − start) term here adds only the milliseconds
		// since.
		long totalTime = (System.currentTimeMillis() - currentSessionStartTime)
				+ sessionTimeStat + totalGameTimeStat;
		String timePlayed = getDurationBreakdown(totalTime);
		Log.d(TAG, "totalTime Played=" + timePlayed);

		Intent stats = new Intent(this, StatsSimple.class);
		
		stats.putExtra("curProfit", curProfit);
		stats.putExtra("totalProfit", totalProfit);
		stats.putExtra("currentHandsPlayed",
				(game.currentPointHandsPlayed+game.currentComeOutHands));
		int totalHandsPlayed = game.totalPointHandsPlayed + game.currentPointHandsPlayed
				+ game.totalComeOutHands + game.currentComeOutHands;
		stats.putExtra("totalHandsPlayed", totalHandsPlayed);
		stats.putExtra("currentTotalRolls", game.currentTotalRolls);
		stats.putExtra("totalRolls", (game.totalRolls + game.currentTotalRolls));
		// Each rate defaults to the raw profit and is divided only when its divisor is positive;
		// integer division truncates toward zero, e.g. 100 over 7 rolls gives 14 and −100 over 7
		// gives −14.
		int netPerRoll = curProfit;
		int netPerRound = curProfit;
		int netTotalPerRoll = totalProfit;
		int netTotalPerRound = totalProfit;
		if (game.currentTotalRolls != 0) {
			netPerRoll = curProfit / game.currentTotalRolls;
		}
		// Exactly one hand would divide by one, so skipping it gives the same value.
		if ((game.currentPointHandsPlayed+game.currentComeOutHands) > 1) {
				netPerRound = curProfit
						/ (game.currentPointHandsPlayed+game.currentComeOutHands);
		}
		if ((game.totalRolls + game.currentTotalRolls) != 0) {
			netTotalPerRoll = totalProfit
					/ (game.totalRolls + game.currentTotalRolls);
		}
		if (totalHandsPlayed != 0) {
			netTotalPerRound = totalProfit / totalHandsPlayed;
		}

		stats.putExtra("netPerRoll", netPerRoll);
		stats.putExtra("netPerRound", netPerRound);
		stats.putExtra("netTotalPerRoll", netTotalPerRoll);
		stats.putExtra("netTotalPerRound", netTotalPerRound);
		stats.putExtra("chipsInPlay", chipsInPlay);
		stats.putExtra("gameTime", timePlayed);
		stats.putExtra("totalMoneyPlaced", game.totalMoneyPlaced);
		stats.putExtra("sessionTime", getDurationBreakdown((System
				.currentTimeMillis() - currentSessionStartTime)
				+ sessionTimeStat));
		
		
		// Casino time is simulated as rolls × realTimePerRoll seconds, in long milliseconds. For
		// example, 40 rolls × 75 × 1000 = 3,000,000 ms, which is 50 minutes.
		long casinoTime=(game.currentTotalRolls*realTimePerRoll*1000L);
		// Lifetime casino time adds the stored roll count at the same rate per roll.
		long totalCasinoTime = casinoTime+(game.totalRolls*realTimePerRoll*1000L);
		// Per-hour rate uses session profit over session casino time, so 40 rolls are counted as
		// 50 minutes of play.
		stats.putExtra("averageWinningsPerHour", calculateMoneyPerHour(curProfit, casinoTime));
		stats.putExtra("casinoTime", getDurationBreakdown(casinoTime));
		stats.putExtra("totalCasinoTime", getDurationBreakdown(totalCasinoTime));
		
		stats.putExtra("money", game.playerChips.getBalance());
		// Hotness floats are summed, scaled by 100 and truncated to int, e.g. a sum of 0.5 becomes
		// 50.
		stats.putExtra("hotness", (int) ((game.comeOutHotness + game.pointHotness)*100));
		stats.putExtra("totalHotness", (int)((game.totalComeOutHotness + game.totalPointHotness)*100));
		Log.d(TAG,"comeOutHotness="+game.comeOutHotness);
		Log.d(TAG,"pointHotness="+game.pointHotness);
		Log.d(TAG,"totalComeOutHotness="+game.totalComeOutHotness);
		Log.d(TAG,"totalPointHotness="+game.totalPointHotness);
		// Lifetime stats screen figures are stored totals plus the current session's counters.
		stats.putExtra("playerWinnings", (game.playerWinnings +
				game.currentPlayerWinnings));
		stats.putExtra("houseWinnings", (game.houseWinnings + game.currentHouseWinnings));
		stats.putExtra("winningRolls", (game.winningRolls + game.currentWinningRolls));
		stats.putExtra("loosingRolls", (game.loosingRolls + game.currentLoosingRolls));
		stats.putExtra("rollsPerRound", (game.rollsPerRound +
				game.currentRollsPerHand));
		stats.putExtra("averageRollsPerRound", (game.averageRollsPerRound +
				game.currentAverageRollsPerRound));
		stats.putExtra("currentPlayerWinnings", game.currentPlayerWinnings);
		stats.putExtra("currentHouseWinnings", game.currentHouseWinnings);
		stats.putExtra("currentWinningRolls", game.currentWinningRolls);
		stats.putExtra("currentLoosingRolls", game.currentLoosingRolls);
		stats.putExtra("currentRollsPerRound", game.currentRollsPerHand);
		stats.putExtra("currentTotalRolls", game.currentTotalRolls);
		stats.putExtra("currentAverageRollsPerRound", game.currentAverageRollsPerRound);
		stats.putExtra("currentWinningsPerRoll", game.currentWinningsPerRoll);
		stats.putExtra("currentLossesPerRoll", game.currentLossesPerRoll);
		stats.putExtra("currentWinningsPerRound", game.currentWinningsPerRound);
		stats.putExtra("currentLossesPerRound", game.currentLossesPerRound);
		stats.putExtra("averageWinningsPerRoll", game.averageWinningsPerRoll);
		stats.putExtra("averageLossesPerRoll", game.averageLossesPerRoll);
		stats.putExtra("averageWinningsPerRound", game.averageWinningsPerRound);
		stats.putExtra("averageLossesPerRound", game.averageLossesPerRound);
		stats.putExtra("averageLossesPerRound", game.averageLossesPerRound);
		
		// Each region's stats travel as a JSON string; the don't pass and don't come extra names
		// differ from the SharedPreferences keys used by saveRegionStats.
		stats.putExtra("passLine", game.passLine.saveStatsToJSON().toString());
		stats.putExtra("dontPass", game.dontPass.saveStatsToJSON().toString());
		stats.putExtra("comeBet", game.comeBet.saveStatsToJSON().toString());
		stats.putExtra("dontCome", game.dontComeBet.saveStatsToJSON().toString());
		
		stats.putExtra("fieldBet", game.fieldBet.saveStatsToJSON().toString());
		stats.putExtra("twoBet", game.twoBet.saveStatsToJSON().toString());
		stats.putExtra("hardFourBet", game.hardFourBet.saveStatsToJSON().toString());
		stats.putExtra("hardSixBet", game.hardSixBet.saveStatsToJSON().toString());
		stats.putExtra("hardEightBet", game.hardEightBet.saveStatsToJSON().toString());
		stats.putExtra("hardTenBet", game.hardTenBet.saveStatsToJSON().toString());
		stats.putExtra("twelveBet", game.twelveBet.saveStatsToJSON().toString());
		
		stats.putExtra("anyCraps", game.anyCraps.saveStatsToJSON().toString());
		stats.putExtra("sevenBet", game.sevenBet.saveStatsToJSON().toString());
		stats.putExtra("threeBet", game.threeBet.saveStatsToJSON().toString());
		stats.putExtra("elevenBet", game.elevenBet.saveStatsToJSON().toString());
		
		stats.putExtra("fourBet", game.fourBet.saveStatsToJSON().toString());
		stats.putExtra("fiveBet", game.fiveBet.saveStatsToJSON().toString());
		stats.putExtra("sixBet", game.sixBet.saveStatsToJSON().toString());
		stats.putExtra("eightBet", game.eightBet.saveStatsToJSON().toString());
		stats.putExtra("nineBet", game.nineBet.saveStatsToJSON().toString());
		stats.putExtra("tenBet", game.tenBet.saveStatsToJSON().toString());
		stats.putExtra("hopBets", game.hoppingBets.saveStatsToJSON().toString());
		
		// The stats screen's answer comes back through onActivityResult with statsResultCode.
		startActivityForResult(stats,statsResultCode);
	}
	
	/**
	 * Handles the two screens launched for a result: the stats screen may ask for a reset, and the
	 * advanced settings screen always leads to rereading its preferences.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// data is null when the stats screen finishes without setting a result Intent, and then
		// nothing is reset.
		if(requestCode==statsResultCode&& data!=null){
			boolean resetBoard = data.getBooleanExtra("resetBoard", false);
			boolean hardReset =  data.getBooleanExtra("hardReset", false);
			boolean newSession =  data.getBooleanExtra("newSession", false);
			if(resetBoard){
				// Sends the reset event before resetting, so the session time and winnings it
				// reports are the values about to be cleared.
				resetStatsPressed("statsPage");
				if(hardReset){
					if(newSession){
						//This tells the reset method to hard reset stats and reset session stats as well
						resetGameStatsAndOrSession(true, true);
					}
					else{
						//This tells the reset method to hard reset stats and NOT reset session stats as well
						resetGameStatsAndOrSession(true, false);
					}
				}
				// Without hardReset, a soft reset runs instead.
				else if(newSession){
					//This tells the reset method to soft reset game stats and reset session stats
					resetGameStatsAndOrSession(false, true);
				}
				else{
					//This tells the reset method to soft reset game stats and NOT reset session stats
					resetGameStatsAndOrSession(false, false);
				}
			}
		}
		// Runs on any return from the settings screen, whatever its result code.
		if(requestCode==settingsResultCode){
			updateAdvancedSettingPreferences();
		}
	}
	

	/**
	 * Applies the advanced preferences to game and switches analytics on or off; loadPrefs calls
	 * it on every start and onActivityResult after the advanced screen.
	 */
	public void updateAdvancedSettingPreferences(){
		Log.d(TAG,"Saving Advanced settings");
		// Any stored value other than the three named ones, or no value, gives 3-4-5; index 0
		// applies to points 4 and 10, 1 to 5 and 9, 2 to 6 and 8, as passOdds uses them.
		String maxOdds = sharedPrefs.getString("MaxOddsLimiter", "3-4-5");
		if(maxOdds.equals("No limit")){
			// A new int[3] is all zeros, which passOdds reads through maxPlaceOdds[0]==0 as no
			// maximum.
			game.maxPlaceOdds=new int[3];
		}
		else if(maxOdds.equals("3-3-3")){
			game.maxPlaceOdds=new int[]{3,3,3};
		}
		else if(maxOdds.equals("5-5-5")){
			game.maxPlaceOdds=new int[]{5,5,5};
		}
		else{
			game.maxPlaceOdds=new int[]{3,4,5};
		}
		game.isRoller = sharedPrefs.getBoolean("isRoller", true);
		useGoogleAnalytics = sharedPrefs.getBoolean("useGoogleAnalytics", false);
	// Enabled clears the opt-out and, in debuggable builds, turns on dry run so hits are not sent;
	// disabled sets the app-level opt-out.
	if(useGoogleAnalytics) {
		GoogleAnalytics.getInstance(this).setAppOptOut(false);
		if(debugMode)
		{
			GoogleAnalytics.getInstance(this).setDryRun(true);
		}
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		// Called on each pass with analytics on, including every onStart through loadPrefs; onStop
		// calls activityStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	else{
		GoogleAnalytics.getInstance(this).setAppOptOut(true);
	}
		Log.d(TAG,"maxPlaceOdds="+ maxOdds);
		Log.d(TAG,"isRoller="+game.isRoller);
		Log.d(TAG,"useGoogleAnalytics="+useGoogleAnalytics);
	}
	
	
	
	
	/**
	 * Offers the resume dialog only when loadPrefs restored a nonzero sessionTimeStat; with zero
	 * it starts a new session from now.
	 */
	public void resumeGameState() {
		Log.d(TAG, "Resuming Game From Files");
		Log.d(TAG, "currentSessionStartTime="
				+ (System.currentTimeMillis() - sessionTimeStat));
		if (System.currentTimeMillis() - sessionTimeStat > 10000
				&& sessionTimeStat != 0) {

			// Cancelable: back dismisses it without loading the files or resetting, leaving the
			// counters loadPrefs restored.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("Continue playing last session?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									// Adds the saved chip stacks and basic stats from files on top
									// of the preference values loadPrefs has already applied.
									loadGameChipStacksAndNormalStats();
								}
							})
					.setNeutralButton("Reset, and keep balance",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Event first, so the reported values are those before the
									// reset.
									resetStatsPressed("keepBalance");
									// resetGameStatsAndOrSession sets the balance to 1000, so it
									// is read first and written back, e.g. 2350 stays 2350.
									int balance = game.playerChips.getBalance();
									resetGameStatsAndOrSession(false, true);
									
									game.playerChips.setBalance(balance);
									dialog.dismiss();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Folds the session into totals and clears it, then leaves the
									// balance at 1000.
									resetStatsPressed("resetGame");
									resetGameStatsAndOrSession(false, true);
									game.playerChips.setBalance(1000);
									dialog.dismiss();
								}
							}).setCancelable(true);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			myToast.setText("New session.");
			myToast.show();
			Log.d(TAG, "currentSessionStartTime was 0");
			// The session clock starts now; time since loadPrefs set it is not counted.
			currentSessionStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * Reads the two files saveGameState writes, under the same names in getFilesDir.
	 */
	public void loadGameChipStacksAndNormalStats() {
		File filePath = getFilesDir();
		Log.d(TAG, "all Files:");
		// The file listing is only logged, to show what the app has stored.
		String[] fl = fileList();
		for (String s : fl) {
			Log.d(TAG, s);
		}
		Log.d(TAG, "Load Game ChipStacks And Normal Stats, filepath="
				+ filePath.toString());
		String gameChipStacks = filePath + "/gameChipStacks.txt";
		String basicStats = filePath + "/basicStats.txt";

		// A missing or unreadable file reaches game as an empty string, since loadFileToString
		// catches the IOException.
		game.loadChipsJSON(loadFileToString(gameChipStacks), false);
		game.loadBasicStatsJSON(loadFileToString(basicStats));
		
	}

	/**
	 * Returns the file's lines joined with no separators; saveGameState writes each file as a
	 * single JSONObject.toString() line, so nothing is lost.
	 */
	private String loadFileToString(String filePath) {
		Log.d(TAG, "Loading file =" + filePath);
		File fp = new File(filePath);
		// A directory at this path is replaced by a new empty file before reading.
		if (fp.isDirectory()) {
			Log.d(TAG, "File is Dir, making file");
			try {
				fp.delete();
				fp.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.d(TAG, "File is File, continue");
		}
		StringBuilder text = new StringBuilder();

		try {
			// 8192-char buffer; FileReader throws FileNotFoundException, an IOException, when the
			// file does not exist.
			BufferedReader br = new BufferedReader((new FileReader(filePath)),
					8192);
			String line;
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			br.close();
		} catch (IOException e) {
			// On failure the text read so far is returned, which is empty if nothing was read.
			Log.d(TAG, "Failed to load file =" + filePath);
			e.printStackTrace();
		}
		return text.toString();
	}

	/**
	 * Restores settings, balance, times and counters; keys mirror saveAllPrefs, and soundOn,
	 * freeLook and the point-hand counts are stored under announcer, lockPanning,
	 * currentHandsPlayed and totalHandsPlayed.
	 */
	private void loadPrefs() {
		Log.d(TAG, "Load preferences");

		game.toastNotifications = sharedPrefs.getBoolean("toastNotifications",
				true);
		game.regionInfo = sharedPrefs.getBoolean("regionInfo", true);
		game.soundOn = sharedPrefs.getBoolean("announcer", true);
		game.stationaryDice = sharedPrefs.getBoolean("stationaryDice", false);
		game.freeLook = sharedPrefs.getBoolean("lockPanning", true);
		game.bettingAdvisor = sharedPrefs.getBoolean("bettingAdvisor", true);
		game.winningsInfo=sharedPrefs.getBoolean("WinningsInfo", true);
		// Advanced settings and the analytics switch are reapplied on every start.
		updateAdvancedSettingPreferences();

		game.playerChips.setBalance(sharedPrefs.getInt("money", 1000));
		// Holds the value saveAllPrefs stored from totalBets.
		game.chipsOnBoard = sharedPrefs.getInt("tableChips", 0);
		game.alertPassLineDontPassOdds = sharedPrefs.getBoolean("alertPassLineDontPassOdds", true);
		totalGameTimeStat = sharedPrefs.getLong("totalGameTimeStat", 0);
		sessionTimeStat = sharedPrefs.getLong("sessionTimeStat", 0);
		// Restarts the session clock, so time spent stopped is never counted.
		currentSessionStartTime = System.currentTimeMillis();
		Log.d(TAG, "Money is = " + game.playerChips.getBalance());
		Log.d(TAG, "Session time played is = "
				+ getDurationBreakdown(sessionTimeStat));
		Log.d(TAG, "Total time played is = "
				+ getDurationBreakdown(totalGameTimeStat));

		// Session counters fall back to game's current value when a key is missing, leaving them
		// unchanged; most lifetime counters below fall back to 0.
		game.currentHouseWinnings = sharedPrefs.getInt("currentHouseWinnings",
				game.currentHouseWinnings);
		game.currentPlayerWinnings = sharedPrefs.getInt(
				"currentPlayerWinnings", game.currentPlayerWinnings);
		game.currentWinningRolls = sharedPrefs.getInt("currentWinningRolls",
				game.currentWinningRolls);

		game.currentLoosingRolls = sharedPrefs.getInt("currentLoosingRolls",
				game.currentLoosingRolls);
		game.currentTotalRolls = sharedPrefs.getInt("currentTotalRolls",
				game.currentTotalRolls);
		game.currentAverageRollsPerRound = sharedPrefs.getInt(
				"currentAverageRollsPerRound",
				game.currentAverageRollsPerRound);
		game.currentWinningsPerRoll=sharedPrefs.getInt("currentWinningsPerRoll",
				game.currentWinningsPerRoll);
		game.currentLossesPerRoll=sharedPrefs.getInt("currentLossesPerRoll",
				game.currentLossesPerRoll);
		game.currentWinningsPerRound=sharedPrefs.getInt("currentWinningsPerRound",
				game.currentWinningsPerRound);
		game.currentLossesPerRound=sharedPrefs.getInt("currentLossesPerRound",
				game.currentLossesPerRound);
		game.currentComeOutWins=sharedPrefs.getInt("currentComeOutWins",
				game.currentComeOutWins);
		game.currentComeOutLosses=sharedPrefs.getInt("currentComeOutLosses", game.currentComeOutLosses);
		game.currentComeOutHands=sharedPrefs.getInt("currentComeOutHands", game.currentComeOutHands);
		game.currentPointHandsPlayed = sharedPrefs.getInt(
				"currentHandsPlayed", game.currentPointHandsPlayed);
		game.pointHotness = sharedPrefs.getFloat("pointHotness",
				game.pointHotness);
		

		game.houseWinnings = sharedPrefs.getInt("houseWinnings", 0);
		game.playerWinnings = sharedPrefs.getInt("playerWinnings", 0);
		game.winningRolls = sharedPrefs.getInt("winningRolls", 0);
		game.loosingRolls = sharedPrefs.getInt("loosingRolls", 0);
		game.totalRolls = sharedPrefs.getInt("totalRolls", 0);
		game.averageRollsPerRound = sharedPrefs.getInt("averageRollsPerRound",0);
		game.totalMoneyPlaced = sharedPrefs.getInt("totalMoneyPlaced", 0);
		game.averageWinningsPerHour=sharedPrefs.getInt("averageWinningsPerHour", 0);
		game.totalPointHandsPlayed = sharedPrefs.getInt("totalHandsPlayed", 0);
		game.totalWinningsPerRoll=sharedPrefs.getInt("totalWinningsPerRoll",
				game.totalWinningsPerRoll);
		game.totalLossesPerRoll=sharedPrefs.getInt("totalLossesPerRoll",
				game.totalLossesPerRoll);		
		game.totalWinningsPerRound=sharedPrefs.getInt("totalWinningsPerRound",
				game.totalWinningsPerRound);
		game.totalLossesPerRound=sharedPrefs.getInt("totalLossesPerRound",
				game.totalLossesPerRound);
		game.totalComeOutLosses=sharedPrefs.getInt("totalComeOutLosses", game.totalComeOutLosses);
		game.totalComeOutWins=sharedPrefs.getInt("totalComeOutWins", game.totalComeOutWins);
		game.totalComeOutHands=sharedPrefs.getInt("totalComeOutHands", game.totalComeOutHands);
		game.totalPointHotness = sharedPrefs.getFloat("totalPointHotness",
				game.totalPointHotness);
		game.averageWinningsPerRoll=sharedPrefs.getInt("averageWinningsPerRoll", 0);
		game.averageLossesPerRoll=sharedPrefs.getInt("averageLossesPerRoll", 0);
		game.averageWinningsPerRound=sharedPrefs.getInt("averageWinningsPerRound", 0);
		game.averageLossesPerRound=sharedPrefs.getInt("averageLossesPerRound", 0);
		// Region stats are stored separately as JSON strings by saveRegionStats.
		loadRegionStats();
	}

	/**
	 * Writes settings, balance, table total, times and all counters in one editor, then the
	 * per-region stats through saveRegionStats.
	 */
	private void saveAllPrefs() {
		Log.d(TAG, "Save prefs");
		Editor editor = sharedPrefs.edit();

		editor.putBoolean("toastNotifications", game.toastNotifications);
		editor.putBoolean("regionInfo", game.regionInfo);
		editor.putBoolean("announcer", game.soundOn);
		editor.putBoolean("stationaryDice", game.stationaryDice);
		editor.putBoolean("lockPanning", game.freeLook);
		editor.putBoolean("bettingAdvisor", game.bettingAdvisor);
		editor.putBoolean("WinningsInfo", game.winningsInfo);
		
		// Balance and the total on the table are stored apart; loadPrefs reads the table total
		// into game.chipsOnBoard.
		editor.putInt("money", game.playerChips.getBalance());
		editor.putInt("tableChips", game.totalBets());

		// Folds time since currentSessionStartTime into the stored session time, and counts on
		// from now, so a later save does not fold the same time again.
		sessionTimeStat += (System.currentTimeMillis() - currentSessionStartTime);
		currentSessionStartTime = System.currentTimeMillis();
		editor.putLong("totalGameTimeStat", totalGameTimeStat);
		editor.putLong("sessionTimeStat", sessionTimeStat);

		Log.d(TAG, "Money is = " + game.playerChips.getBalance());
		Log.d(TAG, "Session time played is = "
				+ getDurationBreakdown(sessionTimeStat));
		Log.d(TAG, "Total time played is = "
				+ getDurationBreakdown(totalGameTimeStat));

		editor.putInt("currentHouseWinnings", game.currentHouseWinnings);
		editor.putInt("currentPlayerWinnings", game.currentPlayerWinnings);
		editor.putInt("currentWinningRolls", game.currentWinningRolls);
		editor.putInt("currentLoosingRolls", game.currentLoosingRolls);
		editor.putInt("currentTotalRolls", game.currentTotalRolls);
		editor.putInt("currentAverageRollsPerRound", game.currentAverageRollsPerRound);
		editor.putInt("currentWinningsPerRoll",game.currentWinningsPerRoll);
		editor.putInt("currentLossesPerRoll",game.currentLossesPerRoll);
		editor.putInt("currentWinningsPerRound", game.currentWinningsPerRound);
		editor.putInt("currentLossesPerRound", game.currentLossesPerRound);
		editor.putInt("currentComeOutWins", game.currentComeOutWins);
		editor.putInt("currentComeOutLosses", game.currentComeOutLosses);
		editor.putInt("currentComeOutHands", game.currentComeOutHands);
		editor.putInt("currentHandsPlayed",	game.currentPointHandsPlayed);
		editor.putFloat("pointHotness", game.pointHotness);
		

		editor.putInt("houseWinnings", game.houseWinnings);
		editor.putInt("playerWinnings", game.playerWinnings);
		editor.putInt("winningRolls", game.winningRolls);
		editor.putInt("loosingRolls", game.loosingRolls);
		editor.putInt("totalRolls", game.totalRolls);
		editor.putInt("averageRollsPerRound", game.averageRollsPerRound);
		editor.putInt("totalMoneyPlaced", game.totalMoneyPlaced);
		editor.putInt("averageWinningsPerHour", game.averageWinningsPerHour);
		editor.putInt("totalHandsPlayed", game.totalPointHandsPlayed);
		editor.putInt("totalWinningsPerRoll", game.totalWinningsPerRoll);
		editor.putInt("totalLossesPerRoll", game.totalLossesPerRoll);
		editor.putInt("totalWinningsPerRound", game.totalWinningsPerRound);
		editor.putInt("totalLossesPerRound", game.totalLossesPerRound);
		editor.putInt("totalComeOutLosses", game.totalComeOutLosses);
		editor.putInt("totalComeOutWins", game.totalComeOutWins);
		editor.putInt("totalComeOutHands", game.totalComeOutHands);
		editor.putFloat("totalPointHotness", game.totalPointHotness);
		editor.putInt("averageWinningsPerRoll",game.averageWinningsPerRoll);
		editor.putInt("averageLossesPerRoll",game.averageLossesPerRoll);
		editor.putInt("averageWinningsPerRound",game.averageWinningsPerRound);
		editor.putInt("averageLossesPerRound",game.averageLossesPerRound);
	
		// commit writes synchronously on the calling thread; the region stats follow in their own
		// commit.
		editor.commit();
		
		saveRegionStats();
		
	}

	/**
	 * Sends winnings and chip-box stacks back first, then serializes game.chipStacks and the basic
	 * stats into two JSON files that loadGameChipStacksAndNormalStats reads; each write replaces
	 * the whole file.
	 */
	private void saveGameState() {
		game.winningsRegion.sendChipStacksToBank();
		game.chipBox.sendChipStacksToDealer();
		File fileChipStacks;
		File fileBasicStats;
		File filePath = getFilesDir();
		// mkdirs creates the files directory if it is missing.
		if (!filePath.exists()) {
			Log.d(TAG, "No file path exists");
			filePath.mkdirs();
		}
		Log.d(TAG, "Saving Game State, filepath=" + filePath.toString());
		fileChipStacks = new File(filePath + "/gameChipStacks.txt");
		fileBasicStats = new File(filePath + "/basicStats.txt");
		Log.d(TAG, "saving files:\n" + fileChipStacks + "\n" + fileBasicStats);

		// canWrite is false for a file that does not exist, so the file is created first.
		if (!fileChipStacks.exists()) {
			Log.d(TAG, "No file found, making new file="
					+ fileChipStacks.toString());
			try {
				fileChipStacks.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		if (fileChipStacks.canWrite()) {
			try {
				JSONObject cs = game.writeChipStacksJSON(game.chipStacks);
				// Write the bytes in file
				FileOutputStream outputStream = new FileOutputStream(
						fileChipStacks);
				BufferedOutputStream out = new BufferedOutputStream(
						outputStream);
				// getBytes uses the platform default charset, UTF-8 on Android.
				out.write(cs.toString().getBytes());

				out.flush();
				// Closing the buffered stream already closes outputStream; the second close has no
				// further effect.
				out.close();
				outputStream.close();

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		if (!fileBasicStats.exists()) {
			Log.d(TAG, "No file found, making new file="
					+ fileBasicStats.toString());
			try {
				fileBasicStats.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		if (fileBasicStats.canWrite()) {
			try {
				FileOutputStream outputStream = new FileOutputStream(
						fileBasicStats);
				BufferedOutputStream out = new BufferedOutputStream(
						outputStream);
				out.write(game.writeBasicStatsJSON().toString().getBytes());
				out.flush();
				out.close();
				outputStream.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		Log.d(TAG, "State Saved");
	}
	
	/**
	 * Stores each of the 22 regions' stats as a JSON string under its own key; loadRegionStats
	 * reads the same keys.
	 */
	private void saveRegionStats(){
		Editor editor = sharedPrefs.edit();

		editor.putString("passLine", game.passLine.saveStatsToJSON().toString());
		editor.putString("dontPassLine", game.dontPass.saveStatsToJSON().toString());
		editor.putString("comeBet", game.comeBet.saveStatsToJSON().toString());
		editor.putString("dontComeBet", game.dontComeBet.saveStatsToJSON().toString());
		
		editor.putString("fieldBet", game.fieldBet.saveStatsToJSON().toString());
		editor.putString("twoBet", game.twoBet.saveStatsToJSON().toString());
		editor.putString("hardFourBet", game.hardFourBet.saveStatsToJSON().toString());
		editor.putString("hardSixBet", game.hardSixBet.saveStatsToJSON().toString());
		editor.putString("hardEightBet", game.hardEightBet.saveStatsToJSON().toString());
		editor.putString("hardTenBet", game.hardTenBet.saveStatsToJSON().toString());
		editor.putString("hopBets", game.hoppingBets.saveStatsToJSON().toString());
		editor.putString("twelveBet", game.twelveBet.saveStatsToJSON().toString());
		editor.putString("anyCraps", game.anyCraps.saveStatsToJSON().toString());
		editor.putString("sevenBet", game.sevenBet.saveStatsToJSON().toString());
		editor.putString("threeBet", game.threeBet.saveStatsToJSON().toString());
		editor.putString("elevenBet", game.elevenBet.saveStatsToJSON().toString());
		editor.putString("fourBet", game.fourBet.saveStatsToJSON().toString());
		editor.putString("fiveBet", game.fiveBet.saveStatsToJSON().toString());
		editor.putString("sixBet", game.sixBet.saveStatsToJSON().toString());
		editor.putString("eightBet", game.eightBet.saveStatsToJSON().toString());
		editor.putString("nineBet", game.nineBet.saveStatsToJSON().toString());
		editor.putString("tenBet", game.tenBet.saveStatsToJSON().toString());
		
		editor.commit();
	}

	/**
	 * A key that was never saved passes an empty string to loadStatsFromJSONString.
	 */
	private void loadRegionStats() {
		game.passLine.loadStatsFromJSONString(sharedPrefs.getString("passLine", ""));
		game.dontPass.loadStatsFromJSONString(sharedPrefs.getString("dontPassLine", ""));
		game.comeBet.loadStatsFromJSONString(sharedPrefs.getString("comeBet", ""));
		game.dontComeBet.loadStatsFromJSONString(sharedPrefs.getString("dontComeBet", ""));
		
		game.fieldBet.loadStatsFromJSONString(sharedPrefs.getString("fieldBet", ""));
		game.twoBet.loadStatsFromJSONString(sharedPrefs.getString("twoBet", ""));
		game.hardFourBet.loadStatsFromJSONString(sharedPrefs.getString("hardFourBet", ""));
		game.hardSixBet.loadStatsFromJSONString(sharedPrefs.getString("hardSixBet", ""));
		game.hardEightBet.loadStatsFromJSONString(sharedPrefs.getString("hardEightBet", ""));
		game.hardTenBet.loadStatsFromJSONString(sharedPrefs.getString("hardTenBet", ""));
		game.hoppingBets.loadStatsFromJSONString(sharedPrefs.getString("hopBets", ""));
		game.twelveBet.loadStatsFromJSONString(sharedPrefs.getString("twelveBet", ""));
		
		game.anyCraps.loadStatsFromJSONString(sharedPrefs.getString("anyCraps", ""));
		game.sevenBet.loadStatsFromJSONString(sharedPrefs.getString("sevenBet", ""));
		game.threeBet.loadStatsFromJSONString(sharedPrefs.getString("threeBet", ""));
		game.elevenBet.loadStatsFromJSONString(sharedPrefs.getString("elevenBet", ""));
		game.fourBet.loadStatsFromJSONString(sharedPrefs.getString("fourBet", ""));
		game.fiveBet.loadStatsFromJSONString(sharedPrefs.getString("fiveBet", ""));
		game.sixBet.loadStatsFromJSONString(sharedPrefs.getString("sixBet", ""));
		game.eightBet.loadStatsFromJSONString(sharedPrefs.getString("eightBet", ""));
		game.nineBet.loadStatsFromJSONString(sharedPrefs.getString("nineBet", ""));
		game.tenBet.loadStatsFromJSONString(sharedPrefs.getString("tenBet", ""));
		
		
	}
	
	
	
	/**
	 * allStats zeroes lifetime totals; sesionStats first folds the session into the totals through
	 * clearSession and then clears it. With both true the fold happens before the lifetime block,
	 * so nothing survives. Every call returns chips to the dealer and bank, sets the balance to
	 * 1000, calls game.hardReset and saves.
	 */
	private void resetGameStatsAndOrSession(boolean allStats, boolean sesionStats) {
		game.chipBox.sendChipStacksToDealer();
		game.winningsRegion.sendChipStacksToBank();
		// Callers that keep the balance read it before this call and restore it after.
		game.playerChips.setBalance(1000);
		if(sesionStats){
			game.betRegionReset(false);
			clearSession();
		}
		
		if(allStats){
			game.houseWinnings = 0;
			game.playerWinnings = 0;
			game.totalMoneyPlaced = 0;
			game.totalMoneyReturned = 0;
			// The session clock restarts even when sesionStats is false.
			currentSessionStartTime = System.currentTimeMillis();
			totalGameTimeStat = 0;
			game.rollsPerRound = 0;
			game.averageRollsPerRound = 0;
			game.winningRolls = 0;
			game.loosingRolls = 0;
			game.totalRolls = 0;
			game.totalPointHandsPlayed = 0;
			game.totalComeOutWins = 0;
			game.totalComeOutLosses = 0;
			game.totalComeOutHands = 0;
			game.totalComeOutHotness=0;
			game.totalLastComeOutHotness=0;
			game.totalPointHotness=0;
			game.totalLastPointHotness=0;
			game.totalWinningsPerRoll=0;
			game.totalLossesPerRoll=0;
			game.totalWinningsPerRound=0;
			game.totalLossesPerRound=0;
			game.averageWinningsPerHour=0;
			game.averageWinningsPerRoll=0;
			game.averageLossesPerRoll=0;
			game.averageWinningsPerRound=0;
			game.averageLossesPerRound=0;
			game.betRegionReset(true);
			// This text replaces the session message clearSession may have set; the toast is shown
			// below in every case.
			myToast.setText("All Statistics have been reset.");
		}
		myToast.show();
		game.hardReset();
		// Saving here makes the reset stick across a restart and folds the session clock.
		saveAllPrefs();

	}
	

	/**
	 * Adds each session counter into its lifetime total, copies rather than adds the average-rolls
	 * and hotness values, folds session time into totalGameTimeStat, then zeroes the session side;
	 * e.g. totalRolls 200 plus currentTotalRolls 35 becomes 235 with currentTotalRolls 0.
	 */
	private void clearSession() {

		game.averageRollsPerRound = game.currentAverageRollsPerRound;
		game.winningRolls += game.currentWinningRolls;
		game.loosingRolls += game.currentLoosingRolls;
		game.totalRolls += game.currentTotalRolls;
		game.houseWinnings += game.currentHouseWinnings;
		game.playerWinnings += game.currentPlayerWinnings;
		game.totalMoneyPlaced += game.currentMoneyPlaced;
		game.totalMoneyReturned += game.currentMoneyReturned;
		game.totalWinningsPerRoll+=game.currentWinningsPerRoll;
		game.totalLossesPerRoll+=game.currentLossesPerRoll;
		game.totalWinningsPerRound+=game.currentWinningsPerRound;
		game.totalLossesPerRound+=game.currentLossesPerRound;
		game.totalComeOutLosses+=game.currentComeOutLosses;
		game.totalPointHandsPlayed += game.currentPointHandsPlayed;
		game.totalComeOutWins+=game.currentComeOutWins;
		game.totalComeOutHands+=game.currentComeOutHands;
		game.totalComeOutHotness=game.comeOutHotness;
		game.totalLastComeOutHotness=game.lastComeOutHotness;
		game.totalPointHotness=game.pointHotness;
		game.totalLastPointHotness=game.lastPointHotness;
		// Folds the saved session time plus the unsaved stretch since currentSessionStartTime.
		totalGameTimeStat += sessionTimeStat
				+ (System.currentTimeMillis() - currentSessionStartTime);

		sessionTimeStat = 0;
		game.currentAverageRollsPerRound = 0;
		game.currentWinningRolls = 0;
		game.currentLoosingRolls = 0;
		game.currentTotalRolls = 0;
		game.currentHouseWinnings = 0;
		game.currentPlayerWinnings = 0;
		game.currentMoneyPlaced = 0;
		game.currentMoneyReturned = 0;
		game.currentRollsPerHand = 0;
		game.currentPointHandsPlayed = 0;
		currentSessionStartTime = System.currentTimeMillis();
		game.currentWinningsPerRoll=0;
		game.currentLossesPerRoll=0;
		game.currentWinningsPerRound=0;
		game.currentLossesPerRound=0;
		// These average fields are cleared here too, not carried into any total.
		game.averageWinningsPerRoll=0;
		game.averageLossesPerRoll=0;
		game.averageWinningsPerRound=0;
		game.averageLossesPerRound=0;
		game.currentComeOutLosses=0;
		game.currentPointHandsPlayed=0;
		game.currentComeOutWins=0;
		game.currentComeOutHands=0;
		
		game.comeOutHotness=0;
		game.lastComeOutHotness=0;
		game.pointHotness=0;
		game.lastPointHotness=0;
		
		
		// Only sets the text; the caller shows the toast.
		myToast.setText("Session statistics have been reset.");

	}

	/**
	 * Runs before each showing of the shared helpDialog and points it at the first region whose
	 * info number matches the id.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		for (BetRegion b : game.betregions) {
			if (b.getInfoNumber() == id) {
				((HelpDialog) dialog).setText(b);
				break;
			}
		}
	}

	/**
	 * Loads heavy resources in the background and starts the game on completion; it runs once,
	 * from onCreate.
	 */
	private class LoadResources extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// Loading graphics and sound here keeps them off the UI thread.
			view.loadResources(getResources());
			updateProgressBar(15);
			Log.d(TAG, "initialized game view");
			Boolean soundDisabled = sharedPrefs.getBoolean("soundDisabled", false);
			// Lifecycle methods that run before this line see sound as null.
			sound = new SoundService(MainActivity.this,soundDisabled);
			updateProgressBar(99);
			Log.d(TAG, "created sound service");
			return null;
		}

		/**
		 * Runs on the UI thread: swaps the splash for the game view, offers to resume, then starts
		 * gt; a Thread can be started only once, and this task runs once per activity.
		 */
		@Override
		protected void onPostExecute(Integer result) { 
			setContentView(view);
			resumeGameState();
			gameStarted = true;
			gt.start();
		}

	}

	/**
	 * Finds the bar again if the field is still null before setting it.
	 */
	public void updateProgressBar(int i) {
		if (progressBar == null) {
			Log.d(TAG, "Progress bar is null, attempting to find.");
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
		}
		progressBar.setProgress(i);
	}

	/**
	 * The slider counts $25 steps: totalMoney 1000 gives 40 steps, starting at 20 with the label
	 * $500. Set replaces the balance with 25 × steps; Add deposits it.
	 */
	private void setMoney(int totalMoney) {
		Log.d(TAG, "Set money, =" + totalMoney);
		View layout = getLayoutInflater().inflate(R.layout.cashform, null);
		final SeekBar moneyBar = (SeekBar) layout.findViewById(R.id.seekBar);
		final TextView progressText = (TextView) layout
				.findViewById(R.id.progress);
		// Integer division drops any remainder, e.g. 1010 still gives 40 steps.
		int dividedBonusCashLeft = totalMoney / 25;
		moneyBar.setMax(dividedBonusCashLeft);
		moneyBar.setProgress(dividedBonusCashLeft / 2);
		progressText.setText("cash = $" + 25 * dividedBonusCashLeft / 2);

		moneyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Step 12 reads $300.
				progressText.setText("cash = $" + 25 * progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		new AlertDialog.Builder(this).setTitle("Choose your cash")
				.setView(layout)
				.setNeutralButton("Set", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Replaces the balance, so chips above the chosen amount are gone.
						int moneyToBeAdded = 25 * moneyBar.getProgress();
						game.playerChips.setBalance(moneyToBeAdded);
						dialog.dismiss();
					}
				})
				.setPositiveButton("Add",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								int moneyToBeAdded = 25 * moneyBar.getProgress();
								// Adds to the existing balance instead.
								game.playerChips.deposit(moneyToBeAdded);
								dialog.dismiss();
							}
						}).setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	
	/**
	 * Two sliders pick the dice for the next roll, starting at 2 and 4 (total 6); Ok stores them
	 * in game's AdminDie fields and raises AdminDiceSet.
	 */
	public void setNextRoll() {
		Log.d(TAG, "ADMIN! -- Set Next Roll");
		View layout = getLayoutInflater().inflate(R.layout.diceform, null);
		final SeekBar die1 = (SeekBar) layout.findViewById(R.id.dieseeker1);
		final SeekBar die2 = (SeekBar) layout.findViewById(R.id.dieseeker2);
		final TextView progressText = (TextView) layout
				.findViewById(R.id.progress);
	
		// Range is 0 to 6, but the listeners push 0 back to 1, so each die ends 1 to 6.
		die1.setMax(6);
		die1.setProgress(2);
		die2.setMax(6);
		die2.setProgress(4);
		progressText.setText("Next Roll= 6");
		
		
		die1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(progress==0){
					progress=1;
					// setProgress here calls this listener again with 1, which redraws the label.
					die1.setProgress(progress);
				}
				// The total uses the other die's current position, e.g. 3 and 5 show 8.
				progressText.setText("Next Roll = " + (progress+die2.getProgress()));
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		die2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(progress==0){
					progress=1;
					die2.setProgress(progress);
				}
				progressText.setText("Next Roll = " + (progress+die1.getProgress()));
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		new AlertDialog.Builder(this).setTitle("Set the next roll")
				.setView(layout)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						game.AdminDiceSet=true;
						game.AdminDie1=die1.getProgress();
						game.AdminDie2=die2.getProgress();
						dialog.dismiss();
					}
				}).show();
	}
	
	public void displayAnalyticsPermissions(){
		// Posting to handler lets callers on any thread open dialogs on the UI thread. handler
		// exists from onCreate, before LoadResources starts.
		handler.post(new Runnable(){
			@Override
			public void run() {
				askForAnalyticsPermissions();	
			}
		});
	}
	/**
	 * Stores the choice only in SharedPreferences, with analyticsChoice set either way; the
	 * useGoogleAnalytics field follows at the next onCreate or updateAdvancedSettingPreferences.
	 * Dismissing with back writes nothing.
	 */
	public void askForAnalyticsPermissions(){
		new AlertDialog.Builder(this).setTitle("Craps Trainer Pro uses Google Analytics")
		.setMessage("We collect user engagement data such as...\n"+
		"Where in the world the app is being used.\n"+
		"Adoption and usage of specific features.\n"+
		"Roll outcomes for statistical observation.\n"+
		"Crashes and exceptions.\n\n"+
		"No personally identifiable information is ever collected")
		   	.setPositiveButton("Yes, allow", new DialogInterface.OnClickListener() {
		   	public void onClick(DialogInterface dialog, int which) {
		   		Editor editor = sharedPrefs.edit();
		   		editor.putBoolean("useGoogleAnalytics",true);
		   		editor.putBoolean("analyticsChoice", true);
		   		editor.commit();
		       	dialog.dismiss();
		           }
		       })
		       .setNegativeButton("No, I opt out", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		        	   Editor editor = sharedPrefs.edit();
		        	   editor.putBoolean("useGoogleAnalytics",false);
		        	   editor.putBoolean("analyticsChoice", true);
		        	   editor.commit();
		               dialog.dismiss();
		           }
		       }).show();
	}
	/**
	 * Posts to the UI thread; passOdds builds a dialog and must run there.
	 */
	public void displayPassOdds(final BetRegion region, final int amountAdded){
		handler.post(new Runnable(){
			@Override
			public void run() {
				passOdds(region, amountAdded);	
			}
		});
	}
	
	
	/**
	 * Explains odds on the base bet: the maximum is basic bet × the point's multiplier, e.g. point
	 * 6, basic $10 and 3-4-5 give $50 paying 6:5. A zero first multiplier drops the maximum line;
	 * a point other than 4 to 10 leaves both texts empty.
	 */
	public void passOdds(final BetRegion region, final int amountAdded){
		// Bet type 1 is read as the basic bet amount.
		int basicBetAmount = region.getBetTypeAmount(1);
		String maxOddsInfo="Max allowed odds increased to $";
		String oddsString="";
		
		if(game.maxPlaceOdds[0]==0){
			maxOddsInfo="";
		}
		else{
		switch(game.point){
		case 4:case 10:
			maxOddsInfo+=((basicBetAmount*game.maxPlaceOdds[0])+"\n");
			oddsString="2:1";
			break;
		case 5:case 9:
			maxOddsInfo+=((basicBetAmount*game.maxPlaceOdds[1])+"\n");
			oddsString="3:2";
			break;
		case 6:case 8:
			maxOddsInfo+=((basicBetAmount*game.maxPlaceOdds[2])+"\n");
			oddsString="6:5";
			break;
		}
		}
		if(region.getInfoNumber()==1){
			// For the region with info number 1 the ratio is reversed, e.g. 6:5 becomes 5:6 and
			// 2:1 becomes 1:2.
			oddsString = new StringBuilder(oddsString).reverse().toString();
		}
		
		
		new AlertDialog.Builder(this).setTitle("Placing "+region.getName()+" Odds")
		.setMessage("You have increased the basic bet by $"
			+ amountAdded
			+ ".\n"+maxOddsInfo+"To add odds place chips directly on top of basic bet.\n"
			+ "Basic bet pays 1:1\nOdds bet pays "+oddsString)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		   		public void onClick(DialogInterface dialog, int which) {
		           		dialog.dismiss();
		               }
		           })
		           .setNegativeButton("Got it, don't show again.", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		            	   // Turns the alert off now and in preferences, which loadPrefs reads on
		            	   // each start.
		            	   game.alertPassLineDontPassOdds=false;
		            	   Editor editor = sharedPrefs.edit();
		            	   editor.putBoolean("alertPassLineDontPassOdds", false);
		            	   editor.commit();
			               dialog.dismiss();
		               }
		           }).show();
	}
	
	/**
	 * After the getting-started text, Ok opens the cash dialog with a $1000 range.
	 */
	private void showGettingStarted(){
		new AlertDialog.Builder(this).setTitle("Getting started.")
		.setMessage(R.string.getting_started)
			.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		   		public void onClick(DialogInterface dialog, int which) {
		           		dialog.dismiss();
		           		setMoney(1000);	
		               }
		           }).show();
	}
	public void displayGettingStarted(){
		handler.post(new Runnable(){
			@Override
			public void run() {
				showGettingStarted();	
			}
		});
	}
	
	
	
	/**
	 * The bettingAdvisor flag is checked on the caller's thread before posting; when off, nothing
	 * is shown.
	 */
	public void displayNonRoundedBet(final String info,final int betType, final BetRegion betRegion){
		if(game.bettingAdvisor){
			handler.post(new Runnable(){
				@Override
				public void run() {
					showNonRoundedBet(info,betType,betRegion);	
				}
			});
		}
	}

	/**
	 * When reduceNeededChips is positive the dialog also offers Remove; otherwise only Ok and Add.
	 * Add withdraws only after checking the balance, e.g. balance $30 with $35 needed shows the
	 * not-enough toast and changes nothing.
	 */
	private void showNonRoundedBet(final String info,final int betType,final BetRegion betRegion){
		
		
		
		if(betRegion.reduceNeededChips>0){
			new AlertDialog.Builder(this).setTitle("Betting Advisor")
			.setMessage(info)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			   		public void onClick(DialogInterface dialog, int which) {
			           		dialog.dismiss();	
			               }
			           }).setPositiveButton("Add $"+betRegion.extraNeededChips+" to bet", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int which) {
			            	   if(game.playerChips.getBalance()>=betRegion.extraNeededChips){
		           				// The withdrawn amount becomes a new stack of the advisor's bet
		           				// type placed on the same region.
		           				ChipStack newChips = new ChipStack(game);
		           				game.playerChips.withdraw(betRegion.extraNeededChips);
		           				newChips = newChips.createStack(betRegion.extraNeededChips);
		           				newChips.setBetType(betType);
		           				betRegion.placeChipStack(newChips);
		           				if (game.toastNotifications) {
									myToast.setText("Adding $"
											+ newChips.getAmount()
											+ " to "
											+ Game.betTypeToString(betType)
											+ " on the "
											+ betRegion.getName());
									myToast.show();
									} 
		           			}
		           			else{
		           				myToast.setText("You do not have enough money.");
				       			myToast.show();
		           			}
			            		dialog.dismiss();
		           		}
		           }).setNegativeButton("Remove $"+betRegion.reduceNeededChips+" from bet", new DialogInterface.OnClickListener() {
		        	   public void onClick(DialogInterface dialog, int which) {
			            	   // Remove takes the amount off the stack and deposits the same
			            	   // amount back to the player.
			            	   betRegion.reduceChipStack(betType, betRegion.reduceNeededChips);
			            	   game.playerChips.deposit(betRegion.reduceNeededChips);
			            	   if (game.toastNotifications) {
									myToast.setText("Removed $"+ betRegion.reduceNeededChips
											+ " from "
											+ Game.betTypeToString(betType)
											+ " from the "
											+ betRegion.getName());
									myToast.show();
									}
			            	   dialog.dismiss();
		           		}
		        	}).show();
			}
		else{
			new AlertDialog.Builder(this).setTitle("Betting Advisor")
			.setMessage(info)
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			   		public void onClick(DialogInterface dialog, int which) {
			           		dialog.dismiss();	
			               }
			           }).setPositiveButton("Add $"+betRegion.extraNeededChips+" to bet", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int which) {
			            	   if(game.playerChips.getBalance()>=betRegion.extraNeededChips){
		           				ChipStack newChips = new ChipStack(game);
		           				game.playerChips.withdraw(betRegion.extraNeededChips);
		           				newChips = newChips.createStack(betRegion.extraNeededChips);
		           				newChips.setBetType(betType);
		           				betRegion.placeChipStack(newChips);
		           				if (game.toastNotifications) {
									myToast.setText("Adding $"
											+ newChips.getAmount()
											+ " to "
											+ Game.betTypeToString(betType)
											+ " on the "
											+ betRegion.getName());
									myToast.show();
									} 
		           			}
		           			else{
		           				myToast.setText("You do not have enough money.");
				       			myToast.show();
		           			}
			            		dialog.dismiss();
		           		}
		           }).show();
		}
	}
	
	public void displayWinningsDialog(){
		handler.post(new Runnable(){
			@Override
			public void run() {
				showWinningsDialog();
			}
		});
	}
	
	/**
	 * Needs roundWinnersArray[0] set; positions 0 to 4 fill region, original bet, bet type, odds
	 * and amount won. Total adds the four roundWinnings* parts and is hidden when the other three
	 * sum to 0, e.g. 40 + 0 + 15 + 10 shows $40 and a $65 total.
	 */
	private void showWinningsDialog(){
		if(game.roundWinnersArray[0]!=null){
        	View layout = getLayoutInflater().inflate(R.layout.windialog,
					null);
        	TextView regionTextView = (TextView) layout.findViewById(R.id.winDialog_regionFrom);
        	
        	TextView originalBetTextView = (TextView) layout.findViewById(R.id.winDialog_originalBet);
        	TextView betTypeTextView = (TextView) layout.findViewById(R.id.winDialog_betType);
        	TextView oddstTextView = (TextView) layout.findViewById(R.id.winDialog_odds);
        	TextView winningsTextView = (TextView) layout.findViewById(R.id.winDialog_won);
        	TextView totalTextView =  (TextView) layout.findViewById(R.id.winDialog_Total);
        	
        	TextView totalBasicTextView = (TextView) layout.findViewById(R.id.winDialog_TotalText);
        	TextView winTextView = (TextView) layout.findViewById(R.id.winDialog_Winnings);
        	TextView extraTextView = (TextView) layout.findViewById(R.id.winDialog_extra);
    
        	String s="";
        	if(game.roundWinningsComeDontComeInt>0){
        		s+=game.roundWinningsComeDontComeInt+" "+getString(R.string.comeDontCome)+"\n";
        	}
        	
        	if(game.roundWinningsOddsInt>0){
        		s+=game.roundWinningsOddsInt+" "+getString(R.string.oddsWon)+"\n";
        	}
        	
        	if(game.roundWinningsOriginalInt>0){
        		s+=game.roundWinningsOriginalInt+" "+getString(R.string.originalReturned)+"\n";
        	}
        	extraTextView.setText(s);
        	// s still refers to the initial literal only when no line was appended, so == detects
        	// that case.
        	if(s==""){
        		extraTextView.setText(R.string.nullSpot);
        	}
        	
			regionTextView.setText(game.roundWinnersArray[0]);
			originalBetTextView.setText(game.roundWinnersArray[1]);
			betTypeTextView.setText(game.roundWinnersArray[2]);
			oddstTextView.setText(game.roundWinnersArray[3]);
			winningsTextView.setText(game.roundWinnersArray[4]);
			Log.d(TAG, "game winnings ="
					+ game.roundWinningsInt);
			Log.d(TAG, "game winnings Come/Don't Come ="
					+ game.roundWinningsComeDontComeInt);
			Log.d(TAG, "game winnings Odds ="
					+ game.roundWinningsOddsInt);
			Log.d(TAG,"game winnings returned Chips =" + game.roundWinningsOriginalInt);
        	int total=(game.roundWinningsInt+game.roundWinningsComeDontComeInt+game.roundWinningsOddsInt+game.roundWinningsOriginalInt);
        	Log.d(TAG,"Winnings/Total:"+game.roundWinningsInt+"/"+total);
        	
        	winTextView.setText("$"+game.roundWinningsInt);
        	totalTextView.setText("$"+total);
        	if(total==game.roundWinningsInt){
        		totalTextView.setVisibility(View.GONE);
        		totalBasicTextView.setVisibility(View.GONE);
        	}
        	else{
        		totalTextView.setVisibility(View.VISIBLE);
        		totalBasicTextView.setVisibility(View.VISIBLE);
        	}
        	
        	
        	
        	AlertDialog alertDialog = new AlertDialog.Builder(this)
        	.setTitle("Winnings")
			.setView(layout)
			.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		   		public void onClick(DialogInterface dialog, int which) {
		           		dialog.dismiss();	
		               }
		           })
					.setPositiveButton("Collect Winnings",new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog,int id) {
		            	   // Collect sends the winnings region's stacks to the bank before
		            	   // closing.
		            	   game.winningsRegion.sendChipStacksToBank();
		               dialog.cancel();
		               }
		           }).setCancelable(true).create();
        	WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        	// Zero dim keeps the table fully visible behind the dialog.
        	lp.dimAmount=0.0f;
        	alertDialog.getWindow().setAttributes(lp);
        	alertDialog.show();
		}

	}
	
	/**
	 * Formats a duration as hours:minutes, each padded to two digits below 10; seconds are worked
	 * out but not printed. 3,725,000 ms is 1 h 2 min 5 s and gives 01:02; 1000 ms or less gives
	 * 00:00; negatives throw.
	 */
	public static String getDurationBreakdown(long millislong) {
		if (millislong < 0) {
			throw new IllegalArgumentException(
					"Duration must be greater than zero!");
		}
		int hours = 0;
		int mins = 0;
		int secs = 0;
		if (millislong > 1000) {
			secs = (int) (millislong / 1000);
			if (secs >= 60) {
				mins = secs / 60;
				secs = secs % 60;
			}
			if (mins >= 60) {
				hours = mins / 60;
				mins = mins % 60;
			}
		} else {
			secs += 1;
		}

		StringBuilder sb = new StringBuilder(64);
		// Hours of 100 or more print in full, e.g. 123:05.
		if (hours >= 10) {
			sb.append(hours);
			sb.append(":");
		} else if (hours > 0) {
			sb.append("0" + hours);
			sb.append(":");
		} else {
			sb.append("00:");
		}

		if (mins >= 10) {
			sb.append(mins);
		} else if (mins > 0) {
			sb.append("0" + mins);
		} else {
			sb.append("00");
		}
		return (sb.toString());
	}
	/**
	 * Returns an absolute time in epoch milliseconds, not a duration: the next midnight. At
	 * 22:15:20 it adds 1 h, 44 min and 40 s to the current time. Every product fits in an int,
	 * since the largest is 23 × 3,600,000.
	 */
	public static long timeTillNewDay(){
        Calendar rightNow = Calendar.getInstance();
        long time=0;
        int curHour = rightNow.get(Calendar.HOUR_OF_DAY);
        int curMin = rightNow.get(Calendar.MINUTE);
        int curSec = rightNow.get(Calendar.SECOND);
        Log.d(TAG,"hours="+curHour+" mins="+curMin);
        
        int hoursleft = 23-curHour;
        int minsLeft = 59-curMin;
        Log.d(TAG,"hoursleft="+hoursleft+" minsLeft="+minsLeft);
        
        time+=hoursleft*60*60*1000;
        time+=minsLeft*60*1000;
        // Counting (60 − seconds) rounds up to the minute that minsLeft counts from 59; at
        // 23:59:59 this adds just 1 s.
        time+=(60-curSec)*1000;
        
        Log.d(TAG,"Time left till new day="+getDurationBreakdown(time));
        
        return System.currentTimeMillis()+time;
	}
	
	/**
	 * Turns milliseconds into whole hours plus minutes, dropping seconds, and divides profit by
	 * that many hours as a float, truncating the result; 7,200,000 ms with profit 300 gives 150.
	 * 1000 ms or less counts as one minute.
	 */
	public static int calculateMoneyPerHour(int netProfit, long timePlayed){
		Log.d(TAG+"-***-calculateMoneyPerHour","Net Profit made="+netProfit+" Time Played="+getDurationBreakdown(timePlayed) );
		if (timePlayed < 0) {
			throw new IllegalArgumentException(
					"Duration must be greater than zero!");
		}
		int hours = 0;
		int mins = 0;
		if (timePlayed > 1000) {
			int secs = (int) (timePlayed / 1000);
			if (secs >= 60) {
				mins = secs / 60;
				secs = secs % 60;
			}
			if (mins >= 60) {
				hours = mins / 60;
				mins = mins % 60;
			}

		} else {
			mins += 1;
		}
		Log.d(TAG,"hours="+hours);
		Log.d(TAG,"Mins="+mins);
		float hoursPlayed = .0f;
		hoursPlayed += hours;
		hoursPlayed += (float)((double)mins/(double)60);
		
		Log.d(TAG,"hoursPlayed="+hoursPlayed);
		// Under about 5 minutes it only logs; the division still runs.
		if(hoursPlayed<0.083){ //represents 5 mins
			Log.d(TAG,"less than 5 mins of casino time");
		}
		int profit=(int)(netProfit/hoursPlayed);
		Log.d(TAG,"profit = "+profit);
		return profit;
	}
	public void showToast(String message){
		myToast.setText(message);
		myToast.show();
	}
	
	/**
	 * Labels the roll by the first set flag in the order sevenOut, comeOutWin, comeOutLoss,
	 * justSetPoint, justMadePoint, else basic, and sends one event with the total, both die faces
	 * and the session's per-roll winnings and losses as moneyToRange buckets.
	 */
	public void rollComplete(){
		Log.d(TAG, "Preparing google Analytics for roll");
		 String rollType = "basic";
		 long rollValue=game.roll;
		 
		 if(game.sevenOut)
		  {
			 rollType = "sevenOut";
			  }
		 else if(game.comeOutWin)
		  {
			 rollType = "comeOutWin";
			  }
		 else if(game.comeOutLoss)
		  {
			 rollType = "comeOutLoss";
			  }
		  else if(game.justSetPoint)
		  {
			  rollType = "setPoint";
			  }
		  else if(game.justMadePoint)
		  {
			  rollType = "madePoint";
			  }
				 EasyTracker.getInstance(this).send(
						 MapBuilder.createEvent("Roll", rollType,
						 "Craps Trainer Pro", rollValue)
						 .set(Fields.customDimension(1), game.dice[0].topFace+"")
						 .set(Fields.customDimension(2), game.dice[1].topFace+"")
						 .set(Fields.customDimension(3), rollValue+"")
						 .set(Fields.customDimension(4), moneyToRange(game.currentWinningsPerRoll))
						 .set(Fields.customDimension(5), moneyToRange(game.currentLossesPerRoll))
						 .build()
						 );
	}
	
	
	/**
	 * Sends a menu event with no value; onOptionsItemSelected calls it only when analytics is
	 * enabled.
	 */
	public void menuPressed(String action){
		Log.d(TAG, "Preparing Google Analytics for menuPressed, action="+action);
		EasyTracker.getInstance(this).send(
				MapBuilder.createEvent("menu", action,
						"Craps Trainer Pro", null)
						 .build()
						 );
		
	}
	
	/**
	 * Session time is the saved sessionTimeStat plus the unsaved stretch, as in startStats; the
	 * money values are sent as moneyToRange buckets.
	 */
	public void resetStatsPressed(String action){
		Log.d(TAG, "Preparing Google Analytics for resetStatsPressed");
		
		long sessionTime = (System.currentTimeMillis() - currentSessionStartTime)+ sessionTimeStat;
		EasyTracker.getInstance(this).send(
				MapBuilder.createEvent("reset", action,
						"Craps Trainer Pro", null)
						 .set(Fields.customDimension(6), getDurationBreakdown(sessionTime))
						 .set(Fields.customDimension(7), moneyToRange(game.currentHouseWinnings))
						 .set(Fields.customDimension(8), moneyToRange(game.currentPlayerWinnings))
						 .set(Fields.customDimension(9), moneyToRange(game.playerChips.getBalance()))
						 .build()
						 );
	}
	
	/**
	 * Buckets an amount into a label: fixed bands up to 100, then steps of 100 to 1000, 1000 to
	 * 10,000 and 10,000 to 100,000, each including its upper edge; e.g. 250 gives 200 -> 300, 200
	 * gives 100 -> 200 and 1500 gives 1000 -> 2000.
	 */
	public String moneyToRange(int money){
		Log.d(TAG, "moneyToRange: "+money);
		String s = "100,000+";
		if(money==0){
		s= "0";		}
		else if(money>0&&money<10){
			s= "0 -> 9";
			}
		else if(money>=10&&money<25){
			s= "10 -> 24";
			}
		else if(money>=25&&money<50){
			s= "25 -> 49";
			}
		else if(money>=50&&money<75){
			s= "50 -> 74";
			}
		else if(money>=75&&money<=100){
			s= "75 -> 100";
			}
		else if(money>100&&money<=1000){
			Log.d(TAG, "moneyToRange 100 - 1,000");
			int intervalLow=100,intervalHigh=100;
			// The window moves up 100 at a time until it covers money; for 250 it tries 100 ->
			// 200, then returns 200 -> 300.
			while(intervalHigh<=money){
				intervalHigh+=100;
				if(money>intervalLow&&money<=intervalHigh){
					return intervalLow+" -> "+intervalHigh;
					}
				else{
					intervalLow+=100;
				}
			}
		}
		else if(money>1000&&money<=10000){
			Log.d(TAG, "moneyToRange 1,000 - 10,000");
			int intervalLow=1000,intervalHigh=1000;
			while(intervalHigh<=money){
				intervalHigh+=1000;
				if(money>intervalLow&&money<=intervalHigh){
					return intervalLow+" -> "+intervalHigh;
					}
				else{
					intervalLow+=1000;
				}
			}
		}
		else if(money>10000&&money<=100000){
			Log.d(TAG, "moneyToRange 10,000 - 100,000");
			int intervalLow=10000,intervalHigh=10000;
			while(intervalHigh<=money){
				intervalHigh+=10000;
				if(money>intervalLow&&money<=intervalHigh){
					return intervalLow+" -> "+intervalHigh;
					}
				else{
					intervalLow+=10000;
				}
			}
		}
		else{
			// Above 100,000 the label stays 100,000+.
			s= "100,000+";
			}
		return s;
	}
	
  
}
