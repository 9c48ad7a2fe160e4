/*
 * Checks the double-tap exit on the back key. One press shows a toast and leaves the activity
 * running. A press more than a second later only re-arms the exit, and a quick second press
 * finishes the activity.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

	/**
	 * Sends a full down and up pair, then idles the looper so queued work runs before the caller
	 * asserts.
	 */
	private static void back(Table t) {
		t.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		t.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Table.idle();
	}

	@Test
	public void backTwiceWithinASecondLeaves() throws InterruptedException {
		Table t = new Table().firstRun("No, I opt out");
		back(t);
		assertEquals("Double tap back, to exit", Table.toast());
		assertFalse(t.main.isFinishing());
		Thread.sleep(1100);
		back(t);
		assertFalse(t.main.isFinishing());
		back(t);
		assertTrue(t.main.isFinishing());
		t.finish();
	}
}
