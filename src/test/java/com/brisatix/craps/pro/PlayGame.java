package com.brisatix.craps.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game in Robolectric, the host here, as the README says: not a test, so `mvn test`
 * leaves it out. It prints what a player would see and writes one frame of the table to
 * target/table.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {

	@Test
	public void play() throws Exception {
		Table table = new Table();
		Table.waitFor(() -> Table.dialog() != null);
		System.out.println("Dialog: " + Table.title());
		System.out.println(Table.message());
		System.out.println("Toast: " + Table.toast());
		System.out.println("Balance: $" + table.game.playerChips.getBalance());

		GameView view = table.main.view;
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.onDraw(new Canvas(frame));
		try (FileOutputStream out = new FileOutputStream("target/table.png")) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Table drawn to target/table.png");
		table.finish();
	}
}
