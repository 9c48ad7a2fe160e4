/*
 * Watches what MainActivity.sound plays, through Robolectric's record of played resources. Chips
 * and dice sound during play, the settings sound box silences later chip drops, and the advanced
 * soundDisabled preference leaves a later start playing no sounds.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void chipsAndAnnouncerSoundUntilSilenced() {
		Table t = new Table().firstRun("No, I opt out");
		ShadowSoundPool pool = shadowOf(MainActivity.sound);
		t.bet(Table.CHIP_5, Table.PASS);
		assertTrue(pool.wasResourcePlayed(R.raw.dropchip));
		t.roll(2, 2);
		assertTrue(pool.wasResourcePlayed(R.raw.diceroll2));
		assertTrue(pool.wasResourcePlayed(R.raw.rollco4hw));

		t.menu(R.id.menu_settings);
		((CheckBox) Table.dialog().findViewById(R.id.settings_sound)).setChecked(false);
		Table.press("Save");
		// Forgets what has played so far, so the check below sees only plays made after Save.
		pool.clearPlayed();
		t.bet(Table.CHIP_5, Table.FIELD);
		assertFalse(pool.wasResourcePlayed(R.raw.dropchip));

		// Disable sound in the advanced settings: the next start loads no sounds.
		t.menu(R.id.menu_settings);
		Table.press("Advanced");
		t.visit(superPreferenceSettingFragment.class,
				screen -> ((CheckBoxPreference) screen.findPreference("soundDisabled")).setChecked(true));
		t.finish();
		// A new Table starts a new activity, which has to pick up the preference saved by the
		// first one.
		Table again = new Table();
		assertFalse(MainActivity.sound.playingSounds);
		again.finish();
	}
}
