package com.brisatix.craps.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as the launcher does and does the platform's part that Robolectric leaves
 * out: it runs the main looper, and calls the game view's surface callbacks once the view has its
 * size. Then it plays as a player does: touches on the game view, dialog buttons, menu items.
 * Positions are in board units (960 by 540) unless a name says otherwise.
 */
class Table {

	// Rack slots, counted from the right edge.
	static final int CHIP_500 = 0, CHIP_100 = 1, CHIP_25 = 2, CHIP_5 = 3, CHIP_1 = 4;

	// Board points inside the regions, away from their stacks' spots.
	static final float[] PASS = { 450, 470 }, DONT_PASS = { 450, 385 }, FIELD = { 450, 330 },
			COME = { 450, 240 }, DONT_COME = { 816, 150 }, PLACE_5 = { 410, 120 },
			PLACE_6 = { 488, 120 }, PLACE_10 = { 717, 120 }, HARD_8 = { 133, 270 },
			SEVEN = { 195, 311 }, ANY_CRAPS = { 195, 472 }, HORN = { 192, 380 },
			WINNINGS = { 470, 488 }, CHIP_BOX = { 150, 20 }, PUCK = { 880, 60 };

	final ActivityController<MainActivity> controller;
	final MainActivity main;
	final Game game;

	Table() {
		this(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** Takes over an activity that the launcher has made visible. */
	Table(ActivityController<MainActivity> visible) {
		controller = visible;
		main = controller.get();
		game = main.game;
		waitFor(() -> main.view.getParent() != null && main.view.getWidth() > 0);
		main.view.surfaceCreated(main.view.getHolder());
		main.view.surfaceChanged(main.view.getHolder(), PixelFormat.RGBA_8888,
				main.view.getWidth(), main.view.getHeight());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most 20 s. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	/** The dialog on top: the one shown last of those still showing. */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	static String title() {
		Dialog d = dialog();
		return d == null ? null : String.valueOf(shadowOf(d).getTitle());
	}

	static String message() {
		Dialog d = dialog();
		if (!(d instanceof AlertDialog)) {
			return null;
		}
		TextView text = d.findViewById(android.R.id.message);
		return text == null ? null : String.valueOf(text.getText());
	}

	/** Presses the shown dialog's button with this label. */
	static void press(String label) {
		AlertDialog d = (AlertDialog) dialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL,
				AlertDialog.BUTTON_NEGATIVE }) {
			if (d.getButton(which) != null && label.equals(String.valueOf(d.getButton(which).getText()))) {
				d.getButton(which).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no button " + label + " on " + title());
	}

	/** Starts the game again after a session was kept, up to its "Continue" question. */
	static Table restart() {
		Table table = new Table();
		waitFor(() -> "Continue playing last session?".equals(title()));
		return table;
	}

	/**
	 * Answers the first-run dialogs: the analytics question (a null answer sets it aside unanswered),
	 * then Getting started and its cash.
	 */
	Table firstRun(String analyticsAnswer) {
		waitFor(() -> "Craps Trainer Pro uses Google Analytics".equals(title()));
		if (analyticsAnswer == null) {
			dialog().cancel();
		} else {
			press(analyticsAnswer);
		}
		waitFor(() -> "Getting started.".equals(title()));
		press("Ok");
		press("Cancel");
		return this;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	void touchScreen(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		main.view.onTouch(main.view, e);
		e.recycle();
	}

	/** A tap at a board point. */
	void tap(float x, float y) {
		touchScreen(MotionEvent.ACTION_DOWN, main.view.tx(x), main.view.ty(y));
		touchScreen(MotionEvent.ACTION_UP, main.view.tx(x), main.view.ty(y));
		idle();
	}

	/** A touch on the rack's lower half, in the slot counted from the right edge. */
	void tapRack(int slot) {
		touchScreen(MotionEvent.ACTION_DOWN, rackX(slot), rackY());
	}

	/** A tap, down and up, on a rack slot. */
	void pressRack(int slot) {
		tapRack(slot);
		touchScreen(MotionEvent.ACTION_UP, rackX(slot), rackY());
		idle();
	}

	float rackX(int slot) {
		return main.view.getWidth() - (slot + 0.5f) * game.rack.height / 2;
	}

	float rackY() {
		return main.view.getHeight() - game.rack.height / 4;
	}

	void tap(float[] at) {
		tap(at[0], at[1]);
	}

	void bet(int slot, float[] at) {
		bet(slot, at[0], at[1]);
	}

	/** Takes the chip in this rack slot, drags it and lets it go at a board point. */
	void bet(int slot, float x, float y) {
		tapRack(slot);
		touchScreen(MotionEvent.ACTION_MOVE, main.view.tx(x), main.view.ty(y));
		touchScreen(MotionEvent.ACTION_UP, main.view.tx(x), main.view.ty(y));
		idle();
		settle();
	}

	/** Waits for the chip stacks to reach their spots, as a player does before the next move. */
	void settle() {
		waitFor(() -> game.chipStacks.keySet().stream().noneMatch(cs -> cs.moving));
	}

	/** Opens the options menu from rack slot 8 and chooses an item of it. */
	void menu(int item) {
		pressRack(8);
		main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		idle();
	}

	/** Sets the next roll through the debug dialog, taps the dice and waits for the payout. */
	void roll(int die1, int die2) {
		pressRack(12);
		AlertDialog d = (AlertDialog) dialog();
		((SeekBar) d.findViewById(R.id.dieseeker1)).setProgress(die1);
		((SeekBar) d.findViewById(R.id.dieseeker2)).setProgress(die2);
		press("Ok");
		tap(game.dice[0].posx, game.dice[0].posy);
		waitFor(() -> game.state < Game.STATE_ROLLING_1);
		// The dice come back once the bets are paid: 2 s later, or at once on a tap in the dice
		// region, away from the dice's own spots.
		waitFor(() -> {
			tap(4, 349);
			return game.dice[0].posx == 42 && game.dice[0].posy == 222;
		});
		settle();
	}

	/**
	 * Runs the screen that the table started for a result as the platform does: the table pauses
	 * and stops, losing its surface, the screen is used, then the table restarts, gets the
	 * screen's result, resumes and gets its surface back.
	 */
	<T extends Activity> void visit(Class<T> screen, Consumer<T> use) {
		Intent request = shadowOf(main).peekNextStartedActivity();
		controller.pause();
		ActivityController<T> other = Robolectric.buildActivity(screen, request).setup();
		controller.stop();
		main.view.surfaceDestroyed(main.view.getHolder());
		use.accept(other.get());
		other.pause();
		controller.restart();
		shadowOf(main).receiveResult(request, shadowOf(other.get()).getResultCode(),
				shadowOf(other.get()).getResultIntent());
		controller.resume();
		main.view.surfaceCreated(main.view.getHolder());
		other.stop().destroy();
		idle();
	}

	void finish() {
		controller.pause().stop().destroy();
	}
}
