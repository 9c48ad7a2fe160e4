/*
 * Sets the next roll in the debug dialog on rack slot 12, then rolls by tapping the dice and
 * checks that the faces and the total match.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NextRollTest {

	@Test
	public void debugDialogSetsTheNextTapRoll() {
		Table t = new Table().firstRun("No, I opt out");
		t.bet(Table.CHIP_5, Table.PASS);
		t.pressRack(12);
		assertEquals("Set the next roll", Table.title());
		SeekBar die1 = Table.dialog().findViewById(R.id.dieseeker1);
		SeekBar die2 = Table.dialog().findViewById(R.id.dieseeker2);
		die1.setProgress(0);
		// The die seek bars accept no value below 1: progress 0 reads back as 1.
		assertEquals(1, die1.getProgress());
		die1.setProgress(6);
		die2.setProgress(5);
		assertEquals("Next Roll = 11",
				((TextView) Table.dialog().findViewById(R.id.progress)).getText().toString());
		Table.press("Ok");

		// Tapping the dice starts the roll; a rack tap during the roll picks up no chip, so
		// chipHeld stays null.
		t.tap(t.game.dice[0].posx, t.game.dice[0].posy);
		t.tapRack(Table.CHIP_5);
		assertNull(t.game.chipHeld);
		// Polls until the state drops below STATE_ROLLING_1 before reading the faces.
		Table.waitFor(() -> t.game.state < Game.STATE_ROLLING_1);
		assertEquals(6, t.game.dice[0].topFace);
		assertEquals(5, t.game.dice[1].topFace);
		assertEquals(11, t.game.roll);
		t.finish();
	}
}
