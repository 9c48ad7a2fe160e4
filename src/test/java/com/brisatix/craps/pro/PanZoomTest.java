/*
 * Checks that a one-finger drag pans the camera, and that spreading two fingers zooms by the ratio
 * of their distances, up to twice defaultZoom.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanZoomTest {

	/**
	 * Builds a two-pointer event with pointer 0 at 400, 200 and pointer 1 at x2, 200, so the span
	 * between the fingers is x2 - 400.
	 */
	private static MotionEvent twoFingers(int action, float x2) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].y = 200;
		}
		at[0].x = 400;
		at[1].x = x2;
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragPansAndTwoFingersZoomUpToTwice() {
		Table t = new Table().firstRun("No, I opt out");
		GameView view = t.main.view;
		t.touchScreen(MotionEvent.ACTION_DOWN, 600, 100);
		t.touchScreen(MotionEvent.ACTION_MOVE, 600, 80);
		t.touchScreen(MotionEvent.ACTION_UP, 600, 80);
		assertEquals(290, view.getCamY(), 0.01);

		t.touchScreen(MotionEvent.ACTION_DOWN, 400, 200);
		// The second finger goes down at 500: a starting span of 100.
		view.onTouch(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500));
		// A span of 150 gives 1.5 times defaultZoom.
		view.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE, 550));
		assertEquals(1.5f * view.defaultZoom, view.getZoom(), 0.01);
		// A span of 500 would be five times, but the zoom stops at twice defaultZoom.
		view.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE, 900));
		assertEquals(2 * view.defaultZoom, view.getZoom(), 0.01);
		t.finish();
	}
}
