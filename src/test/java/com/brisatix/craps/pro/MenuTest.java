/*
 * Opens the menu from rack slot 8, gathers the titles from every window the shadow window manager
 * holds, and then checks that each item starts its dialog, activity or exit. The recursive helper
 * walks each view tree depth-first, so the menu list is found wherever it sits in its window.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The titles in the menu list of the windows that the platform shows. */
	private static void titles(View view, List<String> titles) {
		// Every ListView found adds its items' titles in adapter order, so a second list in any
		// window would add to the result.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++) {
				titles.add(String.valueOf(((MenuItem) list.getItemAtPosition(i)).getTitle()));
			}
		}
		// The instanceof test is part of the loop guard, so a leaf view ends the recursion without
		// a separate branch.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			titles(((ViewGroup) view).getChildAt(i), titles);
		}
	}

	@Test
	public void rackSlotEightOpensTheMenuAndEachItemDoesItsJob() {
		Table t = new Table().firstRun("No, I opt out");
		t.pressRack(8);
		List<String> shown = new ArrayList<String>();
		// Shadow.extract exposes the views added to the window manager, the menu popup among them.
		ShadowWindowManagerImpl windows = Shadow.extract(t.main.getWindowManager());
		for (View window : windows.getViews()) {
			titles(window, shown);
		}
		assertEquals(Arrays.asList("Set money", "Stats", "Settings", "Website", "Exit"), shown);

		t.menu(R.id.menu_setmoney);
		assertEquals("Choose your cash", Table.title());
		Table.press("Cancel");
		t.menu(R.id.menu_settings);
		assertEquals("Craps Settings", Table.title());
		Table.press("Save");
		t.menu(R.id.menu_stats);
		// getNextStartedActivity removes the intent it returns, so the website check below reads
		// its own intent.
		assertEquals(StatsSimple.class.getName(),
				shadowOf(t.main).getNextStartedActivity().getComponent().getClassName());
		t.menu(R.id.menu_website);
		Intent site = shadowOf(t.main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://tablegame.example/", site.getDataString());
		// Exit finishes the activity rather than only closing the menu.
		t.menu(R.id.menu_exit);
		assertTrue(t.main.isFinishing());
		t.finish();
	}
}
