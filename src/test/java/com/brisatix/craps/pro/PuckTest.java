/*
 * Tapping the puck toggles come-out odds on and off with a toast each time. With notifications off
 * in the settings, the toast is not shown but the toggle still works.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuckTest {

	@Test
	public void puckTogglesComeOutOdds() {
		Table t = new Table().firstRun("No, I opt out");
		t.tap(Table.PUCK);
		assertTrue(t.game.mark.getStatus());
		assertEquals("Odds are ON for ComeOut roll", Table.toast());
		t.tap(Table.PUCK);
		assertFalse(t.game.mark.getStatus());
		assertEquals("Odds are OFF for ComeOut roll", Table.toast());

		t.menu(R.id.menu_settings);
		((CheckBox) Table.dialog().findViewById(R.id.settings_notifications)).setChecked(false);
		Table.press("Save");
		// The toast count is compared, because the last toast text would still read as it did
		// before this tap.
		int shown = ShadowToast.shownToastCount();
		t.tap(Table.PUCK);
		assertTrue(t.game.mark.getStatus());
		assertEquals(shown, ShadowToast.shownToastCount());
		t.finish();
	}
}
