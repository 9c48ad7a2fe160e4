/*
 * Steps MainActivity through its start by hand to check the splash phase. After create, only the
 * logo is visible. Once the activity is visible, the game view is the content's first child, the
 * splash image has replaced the logo, the progress bar reads 99 and a roll bitmap is cached. The
 * first-run dialogs then follow in order: analytics, getting started, then cash.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLoadsThenTableAndFirstRunDialogs() {
		// Only create runs here, so the views can be checked before start.
		ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity main = launch.get();
		ImageView logo = main.findViewById(R.id.logoImage);
		ImageView splash = main.findViewById(R.id.splashImage);
		ProgressBar progress = main.findViewById(R.id.progressBar);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(View.GONE, splash.getVisibility());

		// Table's constructor waits for the view to get its size and then calls its surface
		// callbacks.
		Table table = new Table(launch.start().postCreate(null).resume().visible());
		assertSame(main.view, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(View.GONE, logo.getVisibility());
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(99, progress.getProgress());
		assertNotNull(main.view.getBitmapFromMemCache(String.valueOf(R.drawable.roll15)));
		assertEquals("New session.", Table.toast());

		// The analytics question need not show at once, so the looper is run until it does.
		Table.waitFor(() -> "Craps Trainer Pro uses Google Analytics".equals(Table.title()));
		Table.press("No, I opt out");
		assertEquals("Getting started.", Table.title());
		assertEquals(main.getString(R.string.getting_started), Table.message());
		Table.press("Ok");
		assertEquals("Choose your cash", Table.title());
		table.finish();
	}
}
