/*
 * Plays the settings dialog and its advanced preference screen through Table and checks that each
 * choice reaches the running game. With region info unchecked, a tap on a region opens no dialog.
 * A max odds choice changes the game's limits, the label drawn on the board and the odds that a
 * pass line bet can take.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.ListPreference;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void saveChangesTheTableAndAdvancedMaxOddsComesBackToIt() {
		Table t = new Table().firstRun("No, I opt out");
		t.menu(R.id.menu_settings);
		CheckBox regionInfo = Table.dialog().findViewById(R.id.settings_regionInfo);
		assertTrue(regionInfo.isChecked());
		regionInfo.setChecked(false);
		Table.press("Save");
		t.tap(Table.FIELD);
		assertNull(Table.title());

		t.menu(R.id.menu_settings);
		Table.press("Advanced");
		// The preference is set while the table is stopped, and it is in the game once visit has
		// resumed the table.
		t.visit(superPreferenceSettingFragment.class,
				screen -> ((ListPreference) screen.findPreference("MaxOddsLimiter")).setValue("5-5-5"));
		assertArrayEquals(new int[] { 5, 5, 5 }, t.game.maxPlaceOdds);
		final List<String> texts = new ArrayList<String>();
		// The canvas keeps each string it is asked to draw instead of drawing it, so the board's
		// odds label can be looked up.
		t.main.view.onDraw(new Canvas(Bitmap.createBitmap(960, 600, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		assertTrue(texts.contains("5-5-5 Max Odds"));

		t.bet(Table.CHIP_5, Table.PASS);
		t.roll(2, 2);
		// With point 4 set by the 2-2 roll, a $100 chip on the pass line comes out as 25, which is
		// 5 times the $5 flat bet.
		t.bet(Table.CHIP_100, Table.PASS);
		assertEquals(25, t.game.passLine.getBetTypeAmount(2));
		t.finish();
	}
}
