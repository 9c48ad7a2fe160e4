package com.brisatix.craps.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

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

	/** Answers the first-run dialogs: the analytics question, then Getting started and its cash. */
	Table firstRun(String analyticsAnswer) {
		waitFor(() -> "Craps Trainer Pro uses Google Analytics".equals(title()));
		press(analyticsAnswer);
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

	/** A tap on the rack's lower half, in the slot counted from the right edge. */
	void tapRack(int slot) {
		float h = game.rack.height;
		touchScreen(MotionEvent.ACTION_DOWN, main.view.getWidth() - (slot + 0.5f) * h / 2,
				main.view.getHeight() - h / 4);
	}

	/** Takes the chip in this rack slot, drags it and lets it go at a board point. */
	void bet(int slot, float x, float y) {
		tapRack(slot);
		touchScreen(MotionEvent.ACTION_MOVE, main.view.tx(x), main.view.ty(y));
		touchScreen(MotionEvent.ACTION_UP, main.view.tx(x), main.view.ty(y));
		idle();
	}

	/** Sets the next roll through the debug dialog, taps the dice and waits for the payout. */
	void roll(int die1, int die2) {
		tapRack(12);
		touchScreen(MotionEvent.ACTION_UP, 0, 0);
		idle();
		AlertDialog d = (AlertDialog) dialog();
		((android.widget.SeekBar) d.findViewById(R.id.dieseeker1)).setProgress(die1);
		((android.widget.SeekBar) d.findViewById(R.id.dieseeker2)).setProgress(die2);
		press("Ok");
		tap(game.dice[0].posx, game.dice[0].posy);
		waitFor(() -> game.state < 3);
		// The dice come back 2 s after the payout, or at once on a tap in the dice region.
		tap(25, 330);
	}

	void finish() {
		controller.pause().stop().destroy();
	}
}
