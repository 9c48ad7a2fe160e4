/*
 * Walks the cash dialog shown after the analytics notice, and checks its buttons: Set replaces the
 * balance, Add adds to it, and Cancel leaves it alone. slide moves the seek bar and checks the
 * label, which reads $25 per step.
 */
package com.brisatix.craps.pro;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashTest {

	private static void slide(int steps) {
		((SeekBar) Table.dialog().findViewById(R.id.seekBar)).setProgress(steps);
		assertEquals("cash = $" + 25 * steps,
				((TextView) Table.dialog().findViewById(R.id.progress)).getText().toString());
	}

	@Test
	public void setReplacesAddAddsCancelLeaves() {
		Table t = new Table();
		Table.waitFor(() -> "Craps Trainer Pro uses Google Analytics".equals(Table.title()));
		Table.press("No, I opt out");
		// A second dialog needs Ok before the cash dialog appears.
		Table.press("Ok");
		assertEquals("Choose your cash", Table.title());
		// 8 steps set 200; 4 more then add 100 for 300; 30 steps followed by Cancel change
		// nothing.
		slide(8);
		Table.press("Set");
		assertEquals(200, t.game.playerChips.getBalance());

		t.menu(R.id.menu_setmoney);
		assertEquals("Choose your cash", Table.title());
		slide(4);
		Table.press("Add");
		assertEquals(300, t.game.playerChips.getBalance());

		t.menu(R.id.menu_setmoney);
		slide(30);
		Table.press("Cancel");
		assertEquals(300, t.game.playerChips.getBalance());
		t.finish();
	}
}
