/*
 * Runs the craps table on its own thread: a loop that waits in 20 ms steps while bets are taken,
 * and, when Game.state turns to a rolling state, animates the dice with one of four blocking roll
 * routines until they settle. When a roll ends, afterRollCompleted reads the two top faces,
 * announces the result and advances the come-out and point state machine. It then updates the
 * hotness figures and pays the bets once, after which the dice go back to their start 2000 ms
 * later or on a tap. touch, move and unTouch take screen coordinates to pick up, drag and drop
 * chip stacks, roll or reset the dice, pan the camera and open help, winnings or stats screens.
 * The loop and these handlers share the Game object and this class's dice and pan fields, and the
 * held chip stack doubles as the lock used while it is dropped or moved.
 */
package com.brisatix.craps.pro;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main loop for the game.
 */
public class GameThread extends Thread {
	/**
	 * Lifecycle of the loop: run repeats until DEAD, and a PAUSED pass sleeps 5000 ms before the
	 * rest of its body still runs.
	 */
	public static enum State {
		RUNNING, PAUSED, DEAD
	};

	public static final String TAG = "CRAPS--Thread";

	/**
	 * Runnable posted to main.handler, so the help dialog for a bet region's info number is shown
	 * from the handler's thread instead of this game thread.
	 */
	public class HelpRequest implements Runnable {

		int BetRegionNumber = 0;

		HelpRequest(int infoNumber) {
			BetRegionNumber = infoNumber;
		}

		@Override
		public void run() {
			main.showDialog(BetRegionNumber);
		}

	}

	private Game game;
	private MainActivity main;

	/**
	 * Set by a touch-down that picks nothing up in free look, and cleared on every release.
	 */
	private boolean panning = false;
	// Screen touch coordinates
	private float tx, ty;
	public boolean extendedTouch = false;
	public boolean notifyAll = true, notifySome = true, notifyNone = true;
	/**
	 * Read at the top of every loop pass in run; setting it to DEAD from another thread ends the
	 * loop once the current pass, including any roll animation in it, has finished.
	 */
	public volatile AtomicReference<State> state = new AtomicReference<State>(State.RUNNING);
	/**
	 * True while the dice sit at their start positions and may be rolled; afterRollCompleted
	 * clears it, and a tap on a die or the dice region, or the diceReset deadline, sets it again.
	 */
	private boolean diceSet = true;
	/**
	 * Time in ms at which run resets the dice automatically; afterRollCompleted sets it 2000 ms
	 * ahead.
	 */
	private long diceReset;

	/**
	 * Indicates that winnings have been calculated and bets have been paid out
	 */
	private boolean paidBets = false;

	private SharedPreferences applicationPrefs;
	public static final String PN_GETTING_STARTED_SHOWN = "gettingStartedShown";
	private boolean gettingStartedShown = false;
	private boolean analyticsChoice = false;

	/**
	 * lastUpdate and timeElapsed are kept by pause: timeElapsed is the ms between the last two
	 * frames and is the step passed to every dice and chip move, and it starts at 1 so the first
	 * frame has a non-zero step.
	 */
	private long lastUpdate = System.currentTimeMillis();
	private long timeElapsed = 1;

	/**
	 * Loads the two first-run flags; both default to false, so on a fresh install the first pass
	 * of run shows the getting-started and analytics dialogs.
	 */
	GameThread(MainActivity main, Game game) {
		this.main = main;
		this.game = game;
		applicationPrefs = PreferenceManager.getDefaultSharedPreferences(this.main);
		gettingStartedShown = applicationPrefs.getBoolean(PN_GETTING_STARTED_SHOWN, false);
		analyticsChoice = applicationPrefs.getBoolean("analyticsChoice", false);

	}

	/**
	 * If the screen is touched then the chip stacks and dice will be checked to
	 * see if the player has touched one. The player may pick up a chip stack,
	 * roll or reset the dice, or start panning in free look.
	 */
	void touch(float x, float y) {

		// The touch-down point is kept as the anchor that move measures the drag from.
		tx = x;
		ty = y;
		if (game.state == Game.STATE_BETTING_1 || game.state == Game.STATE_BETTING_2) {

			// Only the first stack under the finger that is not already moving and is neither
			// STUCK nor LOST is grabbed; grabChipStack is expected to set game.chipHeld, which the
			// checks below read.
			for (Map.Entry<ChipStack, ChipStack.ChipState> em : game.chipStacks.entrySet()) {
				if (em.getKey().contains(x, y) && !em.getKey().moving && em.getValue() != ChipStack.ChipState.STUCK
						&& em.getValue() != ChipStack.ChipState.LOST) {
					game.grabChipStack(em.getKey(), (int) x, (int) y);
					break;
				}
			}

			if (game.chipHeld == null) {
				// A tap within 60 px of either die's centre rolls or resets. Rolling is allowed
				// when a pass-line or don't-pass bet is on the table, when this player is not the
				// roller, or when the roller made a don't-pass bet before the point.
				for (Die d : game.dice) {
					if (Math.hypot(d.posx - x, d.posy - y) <= 60) {

						if (game.passLine.getTotalBetAmount() > 0
								|| game.dontPass.getTotalBetAmount() > 0
								|| !game.isRoller
								|| (game.isRoller && game.dontPass.madeBetBeforePoint)) {


							if (diceSet) {
								// Starting value for the bounce roll, between 42 and 43; run's
								// STATE_ROLLING_3 branch derives the dice velocity from it and
								// rollBounce counts it down. oldState keeps the betting state so
								// announce can pick come-out or regular sounds.
								game.rollTwo = 42.0 + Math.random();
								game.shakingDice = true;
								game.oldState = game.state;
								System.out.println("Tap dice, oldState="+game.oldState);
								game.state = Game.STATE_ROLLING_3;
								break;
							} else {
								// Dice still out from the previous roll: this tap only puts them
								// back, and a second tap is needed to roll.
								diceReset = System.currentTimeMillis();
								diceSet = true;
								resetDice();
								break;
							}
						} else {
							if (game.soundOn)
								MainActivity.sound.playSound(SoundService.noPassBet);

							if (game.toastNotifications) {
								Toast.makeText(main, "Please place a Passline or Don't Pass bet", Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				}
			}
			// Tapping the dice region also returns dice left out after a roll, without waiting for
			// the 2000 ms auto reset.
			if (game.diceRegion.contains(x, y)) {
				if (!diceSet) {
					diceReset = System.currentTimeMillis();
					diceSet = true;
					resetDice();
				}
			}
			if (game.chipHeld == null) {
				// The state may have just been set to STATE_ROLLING_3 above, so a tap that starts
				// a roll does not start panning.
				if (game.state != Game.STATE_ROLLING_1 && game.state != Game.STATE_ROLLING_2 && game.state != Game.STATE_ROLLING_3) {
					if (game.freeLook) {
						panning = true;
					}
				}
			}
		}
	}

	void move(float x, float y) {

		if (game.chipHeld != null) {
			// The held stack follows the finger here and is also advanced each frame by
			// moveChipStacks.
			game.chipHeld.moveTo(x, y, 2000);
		}
		if (game.freeLook && panning) {
			// The camera shifts by the finger's offset from the anchor, opposite to the drag:
			// moving the finger right of tx by 10 px lowers camX by 10.
			main.view.setCam(main.view.getCamX() + tx - x, main.view.getCamY() + ty - y);
			// check if x or y are near boundary and set equal to tx or ty so
			// that no drift occurs when trying to move away from the boundary
			if (main.view.getCamX() < 460 / main.view.getZoom() * main.view.defaultZoom
					|| main.view.getCamX() > 960 - 410 / main.view.getZoom() * main.view.defaultZoom) {
				tx = x;

			}
			if (main.view.getCamY() < 270 / main.view.getZoom() * main.view.defaultZoom
					|| main.view.getCamY() > 540 + (game.rack.height - 270) / main.view.getZoom() * main.view.defaultZoom) {
				ty = y;
			}
			// Clamps the camera, with bounds that depend on zoom relative to defaultZoom. With
			// getZoom equal to defaultZoom, x is held between 480 and 940 - 460 = 480, so it
			// cannot pan sideways; at twice defaultZoom x ranges from 240 to 710 and y from 135 up
			// to 540 + (rack.height / 4 - 270) / 2.
			main.view.setCam(Math.max(480 / main.view.getZoom() * main.view.defaultZoom,
					Math.min(940 - 460 / main.view.getZoom() * main.view.defaultZoom, main.view.getCamX())), Math.max(270
					/ main.view.getZoom() * main.view.defaultZoom, Math.min(540 + (game.rack.height / 4.0F - 270) / main.view.getZoom()
					* main.view.defaultZoom, main.view.getCamY())));
		}
	}

	void unTouch(float x, float y, boolean click) {

		boolean played = false;

		// The held stack is both the object tested and the lock, and it is checked again inside
		// because moveChipStacks on the game thread locks the same stack while moving it.
		if (game.chipHeld != null) {
			synchronized (game.chipHeld) {
				if (game.chipHeld != null) {

					// A drop is tried in order: onto an existing stack, which takes the held
					// chips, then into a bet region, and otherwise putChipStack handles it; played
					// records that the held stack was consumed so it is cleared at the end.
					for (ChipStack s : game.chipStacks.keySet()) {

						if (s.contains(x, y)) {

							s.addChipStackFromThread(game.chipHeld, (int) x, (int) y, main);
							played = true;
							break;
						}
					}
					if (!played) {
						for (BetRegion b : game.betregions) {
							if (b.contains(x, y)) {
								b.placeChipStackFromThread(game.chipHeld, (int) x, (int) y, main);
								played = true;
								break;
							}
						}
					}
					if (!played && game.chipHeld != null) {

						game.putChipStack(game.chipHeld);
						played = true;
					}

				}
			}
		}
		// Toggle the odds button on the come out roll
		if (game.state == Game.STATE_BETTING_1 && game.mark.contains(x, y)) {
			// Flips the mark's status; each toast is posted to main.handler so it appears from the
			// handler's thread.
			game.mark.setStatus(game.mark.getStatus() ? false : true);

			if (game.toastNotifications && game.mark.getStatus()) {
				main.handler.post(new Runnable() {

					@Override
					public void run() {
						main.showToast("Odds are ON for ComeOut roll");
					}
				});
				
			} else if (game.toastNotifications) {
				main.handler.post(new Runnable() {

					@Override
					public void run() {
						main.showToast("Odds are OFF for ComeOut roll");
					}
				});
			}
		}

		// A plain click on a region only acts in states numerically below STATE_ROLLING_1, which
		// the betting states are expected to be, and only when this release dropped no stack.
		if (!played && game.state < Game.STATE_ROLLING_1) {


			for (BetRegion b : game.betregions) {
				if (b.contains(x, y) && click) {
					b.highlight();
					// Display Winnings info
					if (b.infoNumber == 18) {
						main.displayWinningsDialog();
						break;
					}
					if (b.infoNumber == 19) {
                        main.handler.post(new Runnable() {

                            @Override
                            public void run() {
                                main.startStats();
                            }
                        });
						break;
					}
					// Any other region posts its help dialog only when region info is enabled.
					if (game.regionInfo) {

						main.handler.post(new HelpRequest(b.infoNumber));
						break;
					}
				}
			}
		}
		// Clearing chipHeld under the stack's lock keeps moveChipStacks from moving a stack that
		// has just been placed.
		if (played) {
			synchronized (game.chipHeld) {
				game.chipHeld = null;
			}

		}
		// Every release ends panning, whatever else the touch did.
		panning = false;
	}

	@Override
	public void run() {
		Thread.currentThread().setName("Craps Game Thread");
		// Each pass is one frame: in betting states it waits 20 ms, and in a rolling state it runs
		// a roll routine that blocks until the dice settle and afterRollCompleted has set a
		// betting state, so the later rolling checks in the same pass do not match.
		while (state.get() != State.DEAD) {
			try {
				if (state.get() == State.PAUSED) {
					// While paused the loop runs one pass per 5 s; the rest of the pass, including
					// the view update, still runs.
					sleep(5000);
				}
 
				if (game.state == Game.STATE_BETTING_1 || game.state == Game.STATE_BETTING_2) {
					pause(20);
				}

				if (game.state == Game.STATE_ROLLING_1) {
					preRollUpdate();

					// In stationary mode every rolling state uses the same 20-unit countdown in
					// rollStationary instead of moving the dice across the table.
					if (!game.stationaryDice) {
						rollShake();
					} else {
						game.rollTwo = 20;
						game.shakingDice = true;
						rollStationary();
					}
				}
				if (game.state == Game.STATE_ROLLING_2) {
					preRollUpdate();

					if (!game.stationaryDice) {
						// Any die moving left is turned to move right before rollTap, which keeps
						// the sign of velx when it rescales the speed.
						for (Die d : game.dice) {
							if (d.velx < 0)
								d.velx *= -1;
						}
						rollTap();
					} else {
						game.rollTwo = 20;
						game.shakingDice = true;
						rollStationary();
					}
				}
				if (game.state == Game.STATE_ROLLING_3) {
					preRollUpdate();

					if (!game.stationaryDice) {
						// One random factor in [0.5, 1.5) is shared by both dice. For rollTwo 42.5
						// and factor 1.0, vely starts at -34 and velx at 42; bounced and
						// heightReached are cleared so rollBounce replays its arc.
						double randInt = Math.random() + .5;
						for (Die d : game.dice) {

							d.velx = 42;
							d.vely = (float) -(game.rollTwo * randInt * .8);
							d.bounced = false;
							d.heightReached = false;
						}

						rollBounce();
					} else {
						game.rollTwo = 20;
						game.shakingDice = true;
						rollStationary();
					}

				}

				// Check to see if dice have returned to the dice reset region
				// and play a new game is so
				if (!diceSet) {
					// Auto reset: once the deadline set 2000 ms after the roll has passed, the
					// dice go back to the start.
					if (diceReset < System.currentTimeMillis()) {
						this.resetDice();
						diceSet = true;
					}
				}

				moveChipStacks();

				// Update the image
				main.view.update();
				/**
				 * If getting started dialog has not been shown then display it,
				 * then ask user if they want to give permission for google
				 * analystics
				 */

				if (!gettingStartedShown) {
					// Shown once per install: the flag is saved with commit, so later launches
					// skip this dialog.
					main.displayGettingStarted();
					gettingStartedShown = true;
					// Save that this dialog was shown
					SharedPreferences.Editor editor = applicationPrefs.edit();
					editor.putBoolean(PN_GETTING_STARTED_SHOWN, true);
					editor.commit();
				}
				// Show Analytics request
				if (!analyticsChoice) {
					// The flag is set before the call, so the analytics dialog is requested at
					// most once by this thread.
					analyticsChoice = true;
					main.displayAnalyticsPermissions();
				}

			} catch (InterruptedException e) {
				// An interrupt is only logged; the loop goes on and ends only when state reads
				// DEAD.
				Log.d("CRAPS--Main", "Interrupted Exception!!! state=" + state.get(), e);

			}
		}
	}

	/**
	 * Do necessary actions before dice are rolled. Send lost chip stacks to
	 * the dealer, return the winnings to the bank and collect loose
	 * ChipStacks.
	 */
	private void preRollUpdate() {
		game.chipBox.sendChipStacksToDealer();
		game.winningsRegion.sendChipStacksToBank();
		grabLooseChips();
		paidBets = false;
		game.bounceOffWallUp = false;
		if (game.soundOn) {
			MainActivity.sound.playSound(SoundService.diceRoll);
		}

	}

	/**
	 * Loose chip stacks are on the table without a bet region. They are
	 * collected and dropped back into the rack.
	 */
	public void grabLooseChips() {
		// Stacks with no region are gathered into a list first and removed in a second pass, so
		// the map is not changed while its key set is being iterated.
		ArrayList<ChipStack> chips = new ArrayList<ChipStack>();
		for (ChipStack cs : game.chipStacks.keySet()) {
			if (cs.getRegion() == null) {
				chips.add(cs);
			}
		}
		for (ChipStack cs : chips) {
			game.chipStacks.remove(cs);
			game.rack.dropChip(cs);
		}

	}

	/**
	 * Move chipstacks
	 */
	public void moveChipStacks() {
		// Every stack in the map flagged as moving is advanced by the last frame's timeElapsed.
		for (ChipStack cs : game.chipStacks.keySet()) {
			if (cs.moving) {
				cs.move(timeElapsed);
			}
		}
		ChipStack held = game.chipHeld;
		if (held != null) {
			// The held stack, read once, is also the lock, and it is re-checked inside because
			// unTouch may clear chipHeld on another thread.
			synchronized (held) {
				if (game.chipHeld == held && held.moving) {
					held.move(timeElapsed);
				}
			}
		}
	}

	/**
	 * run the shake roll
	 */
	@SuppressLint("ParserError")
	private void rollShake() throws InterruptedException {
		Log.d(TAG, "rollShake");
		main.view.update();
		// The first phase runs while shakingDice holds and stops once the two dice speeds sum to
		// under 10; the do-while then keeps them moving in 10 ms frames until the sum is at most
		// 1, so topFace is read only after the dice have nearly stopped.
		while (game.shakingDice) {
			for (Die d : game.dice) {
				Log.d(TAG, "d.velx=" + d.velx);
				Log.d(TAG, "d.vely=" + d.vely);
			}
			game.moveDiceShakeRoll(timeElapsed);
			main.view.update();
			if (game.dice[0].getSpeed() + game.dice[1].getSpeed() < 10) {
				game.shakingDice = false;
			}
			pause(10);
		}
		do {
			Log.d(TAG, " second LOOP");
			game.moveDiceShakeRoll(timeElapsed);
			main.view.update();
			pause(10);
		} while (!(game.dice[0].getSpeed() + game.dice[1].getSpeed() <= 1));

		if (!game.shakingDice) {
			game.roll = game.dice[0].topFace + game.dice[1].topFace;

			afterRollCompleted();
		}
	}

	/**
	 * Animation to roll the dice when they are tapped
	 */
	@SuppressLint("ParserError")
	private void rollTap() throws InterruptedException {
		Log.d(TAG, "rollTap");
		while (game.shakingDice) {
			for (Die d : game.dice) {
				// Each frame each die gets a new random factor in [0.5, 1.5): horizontal speed
				// rollTwo times the factor and vertical speed a third of that, with rollTwoDecel
				// added to the size of a negative component and subtracted from a positive one.
				double randInt = Math.random() + .5;
				if (d.velx < 0) {
					d.velx = (float) -(game.rollTwo * randInt + game.rollTwoDecel);

				} else {
					d.velx = (float) (game.rollTwo * randInt - game.rollTwoDecel);

				}
				if (d.vely < 0) {
					d.vely = (float) -(game.rollTwo * randInt / 3 + game.rollTwoDecel);

				} else {
					d.vely = (float) (game.rollTwo * randInt / 3 - game.rollTwoDecel);
				}

				// Positive speeds are cut by 20% until they are at most 62 horizontally and 42
				// vertically; for example 70 becomes 56.
				while (d.velx > 62) {
					d.velx *= .8;
				}
				while (d.vely > 42) {
					d.vely *= .8;
				}

			}

			game.moveDiceTapRoll(timeElapsed);
			main.view.update();
			// rollTwo falls by 0.4 per 50 ms frame, so from 42 it takes about 80 frames, roughly 4
			// s, to reach 10 and end the roll.
			if (game.rollTwo <= 10) {
				game.shakingDice = false;
			}
			pause(50);
			game.rollTwo -= .4;
		}
		while (game.shakingDice) {
			Log.d(TAG, " second LOOP");
			game.moveDiceTapRoll(timeElapsed);
			main.view.update();
			pause(10);
			if (game.dice[0].getSpeed() + game.dice[1].getSpeed() <= 0) {
				game.shakingDice = false;
				break;
			}
		}
		if (!game.shakingDice) {
			game.roll = game.dice[0].topFace + game.dice[1].topFace;

			afterRollCompleted();
		}

	}

	/**
	 * Roll for the bounce animation
	 */
	@SuppressLint("ParserError")
	private void rollBounce() throws InterruptedException {
		Log.d(TAG, "rollTap");
		while (game.shakingDice) {
			for (Die d : game.dice) {
				// Before the top of its arc a die's vertical speed shrinks by 15% per frame, so
				// -34 becomes -28.9 and then about -24.6. Once x is between 300 and 800 the apex
				// is marked, vely is set to 5 and grows 20% per frame; past x 800 the die bounces
				// once, its vely reversed and cut to 80%.
				if (!d.heightReached) {
					d.vely *= .85;
				} else if (d.heightReached) {
					d.vely *= 1.2;
				}
				if (!d.heightReached && d.posx > 300 && d.posx < 800) {
					d.heightReached = true;
					d.vely = 5;
				}
				if (!d.bounced && d.posx > 800) {
					d.bounced = true;
					d.vely *= -1;
					d.vely *= .8;
				}
			}

			game.moveDiceTapRoll(timeElapsed);
			main.view.update();
			if (game.rollTwo <= 10) {
				game.shakingDice = false;
			}
			pause(50);
			game.rollTwo -= .4;
		}
		while (game.shakingDice) {
			Log.d(TAG, " second LOOP");
			game.moveDiceTapRoll(timeElapsed);
			main.view.update();
			pause(10);
			if (game.dice[0].getSpeed() + game.dice[1].getSpeed() <= 0) {
				game.shakingDice = false;
				break;
			}
		}
		if (!game.shakingDice) {
			// GAME FORCE ROLLS HERE
			if (game.AdminDiceSet) {
				game.dice[0].topFace = game.AdminDie1;
				game.dice[1].topFace = game.AdminDie2;
				game.AdminDiceSet = false;
			}
			game.roll = game.dice[0].topFace + game.dice[1].topFace;

			afterRollCompleted();
		}

	}

	private void rollStationary() throws InterruptedException {
		Log.d(TAG, "rollTap");
		while (game.shakingDice) {
			game.stuckDiceRoll(timeElapsed);
			main.view.update();
			// Starting from the 20 set in run, rollTwo drops 0.6 per 20 ms frame, so the dice keep
			// tumbling in place for about 35 frames, roughly 0.7 s.
			if (game.rollTwo <= 0) {
				game.shakingDice = false;
			}
			pause(20);
			game.rollTwo -= .6;
		}
		if (!game.shakingDice) {
			game.roll = game.dice[0].topFace + game.dice[1].topFace;

			afterRollCompleted();
		}

	}

	/**
	 * After the roll it is caculated if the game is won a new point is set or
	 * the game starts again.
	 */
	private void afterRollCompleted() {
		Log.d(TAG, "After roll completed, Roll=" + game.roll);
		// announce runs before the point is updated, so it still sees the point that was in force
		// during this roll.
		announce();

		// Increment total rolls counter
		game.currentTotalRolls++;

		// A point of 0 means a come-out roll: 7 or 11 wins, 2, 3 or 12 loses, and both leave the
		// state at STATE_BETTING_1; any other total becomes the point and moves the state to
		// STATE_BETTING_2.
		if (game.point == 0) {
			game.currentComeOutHands++;
			if (game.roll == 2 || game.roll == 3 || game.roll == 7 || game.roll == 11 || game.roll == 12) {
				if (game.roll == 7 || game.roll == 11) {
					game.state = Game.STATE_BETTING_1;
					game.justSetPoint = false;
					game.justMadePoint = false;
					game.sevenOut = false;
					game.currentComeOutWins++;
					game.comeOutWin = true;
					game.comeOutLoss = false;
					if (game.toastNotifications && game.roll == 7) {
						if (game.addPlaceRegionsBets(1, 0) > 0) {
							main.handler.post(new Runnable() {

								@Override
								public void run() {
									main.showToast("By Rules, Places Bets and Hardways are OFF on the Comeout Roll");
								}
							});
						}
					}
				}
				if (game.roll == 2 || game.roll == 3 || game.roll == 12) {
					game.state = Game.STATE_BETTING_1;
					game.justSetPoint = false;
					game.justMadePoint = false;
					game.sevenOut = false;
					game.comeOutLoss = true;
					game.comeOutWin = false;
					game.currentComeOutLosses++;
				}

			} else {
				// avgPointRollsBeforeSeven starts at 4 for each new point and drops by one, never
				// below 0, on each point-phase roll that neither sevens out nor makes the point.
				game.avgPointRollsBeforeSeven = 4;
				game.setMarkPosition(game.roll);
				game.state = Game.STATE_BETTING_2;
				game.justSetPoint = true;
				game.justMadePoint = false;
				game.sevenOut = false;
				game.comeOutLoss = false;
				game.comeOutWin = false;
				// We added another win then
				game.currentComeOutWins++;
				// Chcek if place bets on
				if (game.toastNotifications) {
					if (game.addPlaceRegionsBets(1, game.roll) > 0) {
						main.handler.post(new Runnable() {

							@Override
							public void run() {
								main.showToast("By Rules, Places bet are OFF on the Comeout Roll");
							}
						});
					}
				}

			}

			// if avgComeOutRollsBeforeSeven is greater then zero it has to be
			// reduced by one
			if (game.avgComeOutRollsBeforeSeven > 0) {
				game.avgComeOutRollsBeforeSeven--;
			}

			// Come-out hotness is hands minus losses over hands plus avgComeOutRollsBeforeSeven,
			// times 0.34; with 3 hands, 1 loss and an allowance of 2 it is 2 / 5 * 0.34 = 0.136.
			// The total version adds the stored totals to the current counts.
			game.comeOutHotness = (float) ((float) (game.currentComeOutHands - game.currentComeOutLosses)
					/ (game.currentComeOutHands + game.avgComeOutRollsBeforeSeven) * .34);

			game.totalComeOutHotness = (float) ((float) (game.totalComeOutHands + game.currentComeOutHands - (game.totalComeOutLosses + game.currentComeOutLosses))
					/ (game.totalComeOutHands + game.currentComeOutHands + game.avgComeOutRollsBeforeSeven) * .34);
			Log.d(TAG, "##currentComeOutWins= " + game.currentComeOutWins);
			Log.d(TAG, "##currentComeOutLosses= " + game.currentComeOutLosses);
			Log.d(TAG, "##currentComeOutHands= " + game.currentComeOutHands);
			Log.d(TAG, "##totalComeOutWins= " + game.totalComeOutWins);
			Log.d(TAG, "##totalComeOutLosses= " + game.totalComeOutLosses);
			Log.d(TAG, "##totalComeOutHands= " + game.totalComeOutHands);
		} else { // game.point has been set and its not 'comeout' only Point
					// state is posible.
			game.comeOutLoss = false;
			game.comeOutWin = false;

			// Do other things if rolled a seven or any other number but the
			// point has been made

			if (game.roll == 7) {
				// A seven after a point is the seven-out: the point is saved as lastPoint, the
				// mark is cleared with 0, and the come-out allowance goes back to 2.
				Log.d(TAG, "Loss");
				game.currentPointHandsPlayed++;
				game.currentLoosingRolls++;
				game.avgComeOutRollsBeforeSeven = 2;
				game.lastPoint = game.point;
				game.setMarkPosition(0);
				game.justSetPoint = false;
				game.justMadePoint = false;
				game.sevenOut = true;
				game.state = Game.STATE_BETTING_1;
			} else if (game.roll == game.point) {
				// Making the point also clears the mark and returns to the come-out state, flagged
				// by justMadePoint instead of sevenOut; countWinningsAndLosses treats both as the
				// end of a round.
				Log.d(TAG, "Win");
				game.currentPointHandsPlayed++;
				game.currentWinningRolls++;
				game.avgComeOutRollsBeforeSeven = 2;
				game.justMadePoint = true;
				game.justSetPoint = false;
				game.sevenOut = false;
				game.lastPoint = game.point;
				game.setMarkPosition(0);
				game.state = Game.STATE_BETTING_1;

			} else {
				// NOT 7 or THE POINT SO GAME IS IN NORMAL ROLL MODE
				// Roll again
				if (game.avgPointRollsBeforeSeven > 0) {
					game.avgPointRollsBeforeSeven--;
				}
				Log.d(TAG, "Roll again");
				game.state = Game.STATE_BETTING_2;
				game.justSetPoint = false;
				game.justMadePoint = false;
				game.sevenOut = false;

			}

			// Point hotness is hands played minus losing rolls over hands played plus
			// avgPointRollsBeforeSeven, times 0.66; 2 hands, 1 loss and an allowance of 2 give 1 /
			// 4 * 0.66 = 0.165. The division is in float, so a zero numerator and denominator
			// yield NaN rather than an exception.
			game.pointHotness = (float) ((float) (game.currentPointHandsPlayed - game.currentLoosingRolls)
					/ (game.currentPointHandsPlayed + game.avgPointRollsBeforeSeven) * .66);

			game.totalPointHotness = (float) ((float) (game.totalPointHandsPlayed + game.currentPointHandsPlayed - (game.loosingRolls + game.currentLoosingRolls))
					/ (game.totalPointHandsPlayed + game.currentPointHandsPlayed + game.avgPointRollsBeforeSeven) * .66);
			Log.d(TAG, "##currentWinningRolls= " + game.currentWinningRolls);
			Log.d(TAG, "##currentLoosingRolls= " + game.currentLoosingRolls);
			Log.d(TAG, "##currentPointHandsPlayed= " + game.currentPointHandsPlayed);
			Log.d(TAG, "##avgPointRollsBeforeSeven= " + game.avgPointRollsBeforeSeven);

			Log.d(TAG, "##winningRolls= " + game.winningRolls);
			Log.d(TAG, "##loosingRolls= " + game.loosingRolls);
			Log.d(TAG, "##totalPointHandsPlayed= " + game.totalPointHandsPlayed);
		}
		Log.d(TAG + " ^hotness^", "#comeOutHotness= " + game.comeOutHotness);
		Log.d(TAG + " ^hotness^", "#pointHotness= " + game.pointHotness);
		Log.d(TAG + " ^hotness^", "#Hotness= " + (game.pointHotness + game.comeOutHotness));
		Log.d(TAG + " ^hotness^", "#Total Hotness= " + (game.totalPointHotness + game.totalComeOutHotness));

		// Recover if the state is still rolling when bets are about to be paid
		if (game.state == Game.STATE_ROLLING_1 || game.state == Game.STATE_ROLLING_2) {
			Log.d(TAG, "State is rolling when checking payout, BUG! Running fix.");
			Log.d(TAG, "State will be " + game.oldState);
			game.state = game.oldState;
		}
		// paidBets is cleared as each roll starts, in preRollUpdate, so bets are paid once per
		// roll. The dice are then reset automatically 2000 ms later by the run loop unless the
		// player resets them first.
		if (!paidBets) {
			payOffBets();
			diceReset = 2000 + System.currentTimeMillis();
			diceSet = false;
			paidBets = true;
		}
	}

	/**
	 * Everytime a roll has completed the loses and winnings for the roll must
	 * be extracted to compute statistics.
	 */
	public void countWinningsAndLosses() {
		// Losses for the roll are what sits in the chip box and winnings are what sits in the
		// winnings region less returns, so this must run after the regions' onRollCompleted has
		// moved chips there, as payOffBets does.
		game.currentLossesPerRoll = game.chipBox.getTotalBetAmount();
		game.currentWinningsPerRoll = game.winningsRegion.getTotalBetAmountMinusReturns();
		Log.d(TAG + " $Money$", "Roll Winnings=" + game.currentWinningsPerRoll + " and Losses=" + game.currentLossesPerRoll);

		// Running averages: while the average is not above 0 the new value is added, and after
		// that the average and the new value are halved together, so 10 then 20 gives 10 and then
		// (10 + 20) / 2 = 15, weighting recent rolls most.
		if (game.averageWinningsPerRoll > 0) {
			game.averageWinningsPerRoll = (game.averageWinningsPerRoll + game.currentWinningsPerRoll) / 2;
		} else {
			game.averageWinningsPerRoll += game.currentWinningsPerRoll;
		}

		if (game.averageLossesPerRoll > 0) {
			game.averageLossesPerRoll = (game.averageLossesPerRoll + game.currentLossesPerRoll) / 2;
		} else {
			game.averageLossesPerRoll += game.currentLossesPerRoll;
		}

		game.currentWinningsPerRound += game.currentWinningsPerRoll;
		game.currentLossesPerRound += game.currentLossesPerRoll;

		// Hack to set last average hotness when round is over
		if (game.justMadePoint || game.sevenOut) {
			game.lastComeOutHotness = game.comeOutHotness;
			game.lastPointHotness = game.pointHotness;

			game.totalLastComeOutHotness = game.totalComeOutHotness;
			game.totalLastPointHotness = game.totalPointHotness;

			// currentAverageRollsPerRound takes currentTotalRolls as is the first time, and the
			// halved mean of the two afterwards.
			if (game.currentAverageRollsPerRound == 0) {
				game.currentAverageRollsPerRound = game.currentTotalRolls;
			} else {
				game.currentAverageRollsPerRound = (game.currentAverageRollsPerRound + game.currentTotalRolls) / 2;
			}
		}

		// A round ends on a made point, a seven-out, or a come-out win or loss; a come-out that
		// sets a point clears both come-out flags, so its amounts carry into the point phase
		// before the round totals are averaged and zeroed.
		if (game.justMadePoint || game.sevenOut || game.comeOutLoss || game.comeOutWin) {
			Log.d(TAG, "Round over computing averages");
			if (game.averageWinningsPerRound > 0) {
				game.averageWinningsPerRound = (game.averageWinningsPerRound + game.currentWinningsPerRound) / 2;
			} else {
				game.averageWinningsPerRound += game.currentWinningsPerRound;
			}

			if (game.averageLossesPerRound > 0)
				game.averageLossesPerRound = (game.averageLossesPerRound + game.currentLossesPerRound) / 2;
			else {
				game.averageLossesPerRound += game.currentLossesPerRound;
			}
			game.currentWinningsPerRound = 0;
			game.currentLossesPerRound = 0;
		}

		Log.d(TAG + " $Money$", "currentLossesPerRoll = " + game.currentLossesPerRoll);
		Log.d(TAG + " $Money$", "currentWinningsPerRoll = " + game.currentWinningsPerRoll);
		Log.d(TAG + " $Money$", "currentLossesPerRound = " + game.currentLossesPerRound);
		Log.d(TAG + " $Money$", "currentWinningsPerRound = " + game.currentWinningsPerRound);
		Log.d(TAG + " $Money$", "averageLossesPerRoll = " + game.averageLossesPerRoll);
		Log.d(TAG + " $Money$", "averageWinningsPerRoll = " + game.averageWinningsPerRoll);
		Log.d(TAG + " $Money$", "averageLossesPerRound = " + game.averageLossesPerRound);
		Log.d(TAG + " $Money$", "averageWinningsPerRound = " + game.averageWinningsPerRound);

		// Per-roll analytics reporting is handed to main only when useGoogleAnalytics is on.
		if (main.useGoogleAnalytics) {
			main.rollComplete();
		}

	}

	/**
	 * Resets the dice to their start positions
	 */
	private void resetDice() {
		// The winnings dialog opens on reset only when winnings info is enabled and the last
		// payout counted by payOffBets was above 0.
		if (game.winningsInfo && game.roundWinningsInt > 0) {
			main.displayWinningsDialog();
        }

		// Both dice return to fixed start coordinates, one above the other at x 42.
		game.dice[0].setPos(42, 222);
		game.dice[1].setPos(42, 300);

	}

	/**
	 * Plays the announcer. Player needs instant feedback on the game.
	 */
	private void announce() {
		Log.d(TAG, "Announcing roll");

		if (game.soundOn) {

			// A point of 0 never equals a total of 2 to 12, so this branch plays only in the point
			// phase when the point is made. A hard-way sound is chosen when both dice show half
			// the total, as 2 and 2 for 4.
			if (game.point == game.roll) {
				Log.d(TAG, "won roll, announce WIN!!");
				switch (game.roll) {
				case 4:
					if (game.dice[0].topFace == 2 && game.dice[1].topFace == 2) {
						MainActivity.sound.playSound(SoundService.rollWin4hw);
					} else {
						MainActivity.sound.playSound(SoundService.rollWin4);
					}
					break;
				case 5:
					MainActivity.sound.playSound(SoundService.rollWin5);
					break;
				case 6:
					if (game.dice[0].topFace == 3 && game.dice[1].topFace == 3) {
						MainActivity.sound.playSound(SoundService.rollWin6hw);
					} else {
						MainActivity.sound.playSound(SoundService.rollWin6);
					}
					break;
				case 8:
					if (game.dice[0].topFace == 4 && game.dice[1].topFace == 4) {
						MainActivity.sound.playSound(SoundService.rollWin8hw);
					} else {
						MainActivity.sound.playSound(SoundService.rollWin8);
					}
					break;
				case 9:
					MainActivity.sound.playSound(SoundService.rollWin9);
					break;
				case 10:
					if (game.dice[0].topFace == 5 && game.dice[1].topFace == 5) {
						MainActivity.sound.playSound(SoundService.rollWin10hw);
					} else {
						MainActivity.sound.playSound(SoundService.rollWin10);
					}
					break;
				default:
					Log.d(TAG, "No Sound!");
					break;
				}
			} else { // rolled something else

				// Other totals pick the come-out or regular sound family from oldState, the
				// betting state saved when the roll began; any other oldState plays nothing here.
				switch (game.oldState) {
				case Game.STATE_BETTING_1:
					switch (game.roll) {
					case 2:
						MainActivity.sound.playSound(SoundService.coRoll2);
						break;
					case 3:
						MainActivity.sound.playSound(SoundService.coRoll3);
						break;
					case 4:
						if (game.dice[0].topFace == 2 && game.dice[1].topFace == 2) {
							MainActivity.sound.playSound(SoundService.coRoll4hw);
						} else {
							MainActivity.sound.playSound(SoundService.coRoll4);
						}
						break;
					case 5:
						MainActivity.sound.playSound(SoundService.coRoll5);
						break;
					case 6:
						if (game.dice[0].topFace == 3 && game.dice[1].topFace == 3) {
							MainActivity.sound.playSound(SoundService.coRoll6hw);
						} else {
							MainActivity.sound.playSound(SoundService.coRoll6);
						}
						break;
					case 7:
						MainActivity.sound.playSound(SoundService.coRoll7);
						break;
					case 8:
						if (game.dice[0].topFace == 4 && game.dice[1].topFace == 4) {
							MainActivity.sound.playSound(SoundService.coRoll8hw);
						} else {
							MainActivity.sound.playSound(SoundService.coRoll8);
						}
						break;
					case 9:
						MainActivity.sound.playSound(SoundService.coRoll9);
						break;
					case 10:
						if (game.dice[0].topFace == 5 && game.dice[1].topFace == 5) {
							MainActivity.sound.playSound(SoundService.coRoll10hw);
						} else {
							MainActivity.sound.playSound(SoundService.coRoll10);
						}
						break;
					case 11:
						MainActivity.sound.playSound(SoundService.coRoll11);
						break;
					case 12:
						MainActivity.sound.playSound(SoundService.coRoll12);
						break;
					default:
						Log.d(TAG, "No Sound!");
						break;
					}
					break;
				case Game.STATE_BETTING_2:
					switch (game.roll) {
					case 2:
						MainActivity.sound.playSound(SoundService.regRoll2);
						break;
					case 3:
						MainActivity.sound.playSound(SoundService.regRoll3);
						break;
					case 4:
						if (game.dice[0].topFace == 2 && game.dice[1].topFace == 2) {
							MainActivity.sound.playSound(SoundService.regRoll4hw);
						} else {
							MainActivity.sound.playSound(SoundService.regRoll4);
						}
						break;
					case 5:
						MainActivity.sound.playSound(SoundService.regRoll5);
						break;
					case 6:
						if (game.dice[0].topFace == 3 && game.dice[1].topFace == 3) {
							MainActivity.sound.playSound(SoundService.regRoll6hw);
						} else {
							MainActivity.sound.playSound(SoundService.regRoll6);
						}
						break;
					case 7:
						MainActivity.sound.playSound(SoundService.regRoll7);
						break;
					case 8:
						if (game.dice[0].topFace == 4 && game.dice[1].topFace == 4) {
							MainActivity.sound.playSound(SoundService.regRoll8hw);
						} else {
							MainActivity.sound.playSound(SoundService.regRoll8);
						}
						break;
					case 9:
						MainActivity.sound.playSound(SoundService.regRoll9);
						break;
					case 10:
						if (game.dice[0].topFace == 5 && game.dice[1].topFace == 5) {
							MainActivity.sound.playSound(SoundService.regRoll10hw);
						} else {
							MainActivity.sound.playSound(SoundService.regRoll10);
						}
						break;
					case 11:
						MainActivity.sound.playSound(SoundService.regRoll11);
						break;
					case 12:
						MainActivity.sound.playSound(SoundService.regRoll12);
						break;
					default:
						Log.d(TAG, "No Sound!");
						break;
					}
					break;
				}
			}
		}
		// The seven-out sound plays on top of the total's own call, for a 7 in the point phase and
		// for a 2 or 3 on the come-out; 12 does not trigger it.
		if (game.soundOn) {
			if (game.roll == 7 && game.point != 0) {
				MainActivity.sound.playSound(SoundService.sevenOut);
			}
			if ((game.roll == 2 || game.roll == 3) && game.point == 0) {
				MainActivity.sound.playSound(SoundService.sevenOut);
			}
		}
	}

	/**
	 * Pay off the bets: onRollCompleted() in BetRegion is called for the
	 * region of every ChipStack on the table, then the winnings and losses of
	 * the roll are counted.
	 */
	private void payOffBets() {
		// The round summaries are emptied and zeroed before any region is paid, so resetDice's
		// roundWinningsInt test reflects this roll only.
		game.roundWinnersArray[0] = "";
		game.roundWinnersArray[1] = "";
		game.roundWinnersArray[2] = "";
		game.roundWinnersArray[3] = "";
		game.roundWinnersArray[4] = "";
		game.roundWinningsInt = 0;
		game.roundWinningsComeDontComeInt = 0;
		game.roundWinningsOddsInt = 0;
		game.roundWinningsOriginalInt = 0;

		/*
		 * This method will be called at the end of every single roll, and
		 * rounds will be determined by rolls
		 */
		for (Map.Entry<ChipStack, ChipStack.ChipState> me : game.chipStacks.entrySet()) {

			BetRegion region = me.getKey().getRegion();
			if (region != null) {
				// Regions with info numbers 18 and 19 are skipped, the same numbers unTouch uses
				// to open the winnings and stats screens.
				if (region.getInfoNumber() != 18 && region.getInfoNumber() != 19) {
					region.onRollCompleted(me.getKey());
				}

			}
		}

		countWinningsAndLosses();

		// If theres no don't pass bet then its ok for anyone to make the first
		// don't pass bet
		if (game.dontPass.getTotalBetAmount() == 0 && game.state == Game.STATE_BETTING_1) {
			game.dontPass.madeBetBeforePoint = false;
		}
	}

	/**
	 * Animation wait method
	 */
	private void pause(long ms) throws InterruptedException {
		// Sleeps only what is left of ms since the last frame and never a negative time: with the
		// last frame 30 ms ago, pause(50) sleeps 20 ms and timeElapsed becomes about 50, and if 70
		// ms have passed it returns at once with timeElapsed 70.
		Thread.sleep(Math.max(0, ms - System.currentTimeMillis() + lastUpdate));
		timeElapsed = System.currentTimeMillis() - lastUpdate;
		lastUpdate = System.currentTimeMillis();
	}

}
