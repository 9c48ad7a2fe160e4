package com.brisatix.craps.pro;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Draws the craps board in fixed board units (960 by 540) mapped to the screen through a camera
 * point and zoom, and turns touches back into board units.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		View.OnTouchListener {

	public static final String TAG = "CRAPS--GameView";
	private boolean initialized = false;
	private SurfaceHolder holder;
	private Canvas c;
	private MainActivity main;
	private Float initialX = null;
	private Float initialY = null;
	private Game game;
	private float camx = 480;
	private float camy = 270;
	private float zoom = 1;
	public float defaultZoom;
	public float width;
	public float height;
	public RectF rect = new RectF();
	public Paint paint = new Paint();
	public Set<ChipStack> drawableChips = new HashSet<ChipStack>();
	private int touchID = -1;
	private int displayDpi;
	private float t1x;
	private float t1y;
	private float t2x;
	private float t2y;
	/**
	 * Static, so all GameView instances share one bitmap cache, created by the first instance.
	 */
	private static LruCache<String, Bitmap> mMemoryCache;

	public GameView(MainActivity main, Game game) {
		super(main);
		this.main = main;
		this.game = game;
		holder = getHolder();
		holder.addCallback(this);
		
		DisplayMetrics metrics = new DisplayMetrics();
		main.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		displayDpi = metrics.densityDpi;
		Log.d(TAG, "displayDPI = " + displayDpi);
		
		initCache();

	}

	private void initCache() {
		Log.d(TAG, "initCache");

		if (mMemoryCache == null) {
			// maxMemory is converted to kilobytes. For example, 196608 KB divided by 6 gives a
			// cacheSize of 32768.
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
			// Sets the memory cache to 1/6th of the memory available to this app instance
			int cacheSize = maxMemory / 6;
			Log.d(TAG, "maxMemory is=" + maxMemory);
			Log.d(TAG, "cacheSize is=" + cacheSize);
			mMemoryCache = new LruCache<String, Bitmap>(cacheSize);
		}
		
	}

	/**
	 * Decodes every bitmap the game uses up front, so later draws find them in the cache.
	 */
	public void loadResources(Resources res) {
		
		getBitmap(R.drawable.gameboardchipbox);
		Log.d(TAG, "Loaded board");

		getBitmap(R.drawable.woodenstatusbar);
		game.rack.setBitmap(getBitmap(R.drawable.woodenstatusbar));
		
		getBitmap(R.drawable.chip1);
		getBitmap(R.drawable.chip5);
		getBitmap(R.drawable.chip25);
		getBitmap(R.drawable.chip100);
		getBitmap(R.drawable.chip500);
		Log.d(TAG, "Loaded chips");

		main.updateProgressBar(10);
		
		getBitmap(R.drawable.dice1);
		getBitmap(R.drawable.dice2);
		getBitmap(R.drawable.dice3);
		getBitmap(R.drawable.dice4);
		getBitmap(R.drawable.dice5);
		getBitmap(R.drawable.dice6);
		
		getBitmap(R.drawable.roll1);
		getBitmap(R.drawable.roll2);
		getBitmap(R.drawable.roll3);
		getBitmap(R.drawable.roll4);
		getBitmap(R.drawable.roll5);
		getBitmap(R.drawable.roll6);
		getBitmap(R.drawable.roll7);
		getBitmap(R.drawable.roll8);
		getBitmap(R.drawable.roll9);
		getBitmap(R.drawable.roll10);
		getBitmap(R.drawable.roll11);
		getBitmap(R.drawable.roll12);
		getBitmap(R.drawable.roll13);
		getBitmap(R.drawable.roll14);
		getBitmap(R.drawable.roll15);
		Log.d(TAG, "Loaded dice");
		
		getBitmap(R.drawable.markeroff);
		getBitmap(R.drawable.markeron);
		
		getBitmap(R.drawable.ic_action_overflow);
	}
	
	public Bitmap getBitmap(int drawable){
		// The resource id written as a string is the cache key. A miss decodes the resource and
		// stores it.
		String imageKey = String.valueOf(drawable);
		
		Bitmap bitmap = getBitmapFromMemCache(imageKey);
	    if (bitmap == null) {
	        bitmap = BitmapFactory.decodeResource(getResources(), drawable);
	        addBitmapToMemoryCache(String.valueOf(drawable), bitmap);
	    }
	    return bitmap;
	}
	
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
	    // An entry already under this key is kept, not replaced.
	    if (getBitmapFromMemCache(key) == null) {
	    	mMemoryCache.put(key, bitmap);
	    }
	}
	
	public Bitmap getBitmapFromMemCache(String key) {
	    return mMemoryCache.get(key);
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);

			// The board bitmap is stretched over board units 0..960 by 0..540.
			rect.set(tx(0), ty(0), tx(960), ty(540));

			canvas.drawBitmap(getBitmap(R.drawable.gameboardchipbox), null, rect, paint);
        	game.mark.draw(this, canvas);

			// Canvas size is stored before regions and chips draw, since they read width and
			// height from this view.
			width = canvas.getWidth();
			height = canvas.getHeight();
        	
			// Draw all the BetRegions
			for (BetRegion b : game.betregions) {
				b.draw(this, canvas);
			}

			// Draw all the ChipStacks; lost bets only while they are still moving.
			for (Map.Entry<ChipStack, ChipStack.ChipState> em : game.chipStacks
					.entrySet()) {
				if (em.getValue() == ChipStack.ChipState.LOST) {
					if (em.getKey().moving) {
						em.getKey().draw(this, canvas);
					}

				} else {
					em.getKey().draw(this, canvas);
				}
			}

			// Draw the Dice
			for (Die d : game.dice) {
				d.draw(this, canvas);
			}

			// Draw the chip currently held by the player
			if (game.chipHeld != null) {
				game.chipHeld.draw(this, canvas);
			}

			// Draw the chip rack.
			game.rack.draw(this, canvas);
			
			// Show the max odds allowed for this board.
			if (game.maxPlaceOdds[0] != 0) {
				paint.setColor(Color.WHITE);
				// Text is 0.6 of a twelfth of the canvas height. A 540-pixel-high canvas gives 45
				// * 0.6 = 27.
				paint.setTextSize((this.height / 12) * 0.6f);
				String maxOdds = game.maxPlaceOdds[0] + "-"
						+ game.maxPlaceOdds[1] + "-" + game.maxPlaceOdds[2]
						+ " Max Odds";

				canvas.drawText(maxOdds, tx(350), ty(22), paint);
			}

			// Resets the shared paint so this frame's colour and text size don't carry into the
			// next frame.
			paint.reset();
		} else {
		    Log.d(TAG, "canvas is null");
		}
	}

	/**
	 * "Transforms" an x value to the screen based on the current
	 * cam position and zoom level of the game.
	 * 
	 * @param x
	 * @return The relative x value on the screen of the given "absolute" x
	 *         value in the game.
	 */
	public float tx(float x) {

		// Example: with camx 480, zoom 2 and a view 1920 wide, board x 480 maps to 960 (the
		// centre) and board x 0 maps to 0.
		return (x - camx) * zoom + (getWidth() / 2.0f);

	}

	/**
	 * "Transforms" a y value to the screen based on the current
	 * cam position and zoom level of the game.
	 * 
	 * @param y
	 * @return The relative y value on the screen of the given "absolute" y
	 *         value in the game.
	 */
	public float ty(float y) {

		return (y - camy) * zoom + (getHeight() / 2.0f);

	}

	/**
	 * "Inversely Transforms" an x value based on the current cam position,
	 * zoom level, and width of the GameView. Meaning this converts a relative
	 * value of x on the screen of the device to an absolute value in terms of
	 * the board of the game.
	 * 
	 * @param x
	 * @return The absolute x value in the game for the relative value of x on the
	 *         screen.
	 */
	public float txInv(float x) {

		// Inverse of tx(): while camx and zoom are unchanged, txInv(tx(x)) == x.
		return ((x - (getWidth() / 2.0f)) / zoom) + camx;
		
	}

	public float tyInv(float y) {

		return ((y - (getHeight() / 2.0f)) / zoom) + camy;

	}

	/**
	 * onDraw is called directly to paint into the locked surface canvas, which lint flags as a
	 * wrong call.
	 */
	@SuppressLint("WrongCall")
	public synchronized void update() {
		if (!initialized) {
			Log.d(TAG, "not initialized");
			return;
		}
		// lockCanvas can return null when the surface is not ready. The canvas is only posted when
		// it was locked.
		c = holder.lockCanvas();
		if (c != null){
			this.onDraw(c);
			holder.unlockCanvasAndPost(c);			
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d(TAG, "surface changed");
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {

		this.initialized = true;
		// Fits the 960 board units to the view width, so a view 1920 wide gives defaultZoom 2. The
		// rack is 142 board units high at that zoom.
		defaultZoom = getWidth() / 960f;
		zoom = defaultZoom;
		game.rack.setHeight(142 * zoom);
		game.rack.setWidth(getWidth());

		// Touches are only listened to once zoom and rack size are set.
		this.setOnTouchListener(this);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		initialized = false;

	}

	public void setInitializedTo(boolean value) {
		this.initialized = value;
	}

	/**
	 * touchID holds the action index of the tracked pointer, or -1 when none is tracked. initialX
	 * and initialY keep its down position for the click test.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		
		if(touchID == -1) {
			if (e.getActionMasked() == MotionEvent.ACTION_DOWN || e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
				touchID = e.getActionIndex();
				initialX = e.getX(touchID);
				initialY = e.getY(touchID);
				if(e.getPointerCount() == 1)
					touch(e.getX(), e.getY());
				else {
					// Board positions of both pointers become the reference distance for zoom().
					t1x = txInv(e.getX(0));
					t1y = tyInv(e.getY(0));
					t2x = txInv(e.getX(1));
					t2y = tyInv(e.getY(1));
					
					
				}
			}
		} else if(e.getAction() == MotionEvent.ACTION_MOVE) {
			if(e.getPointerCount() == 2 && game.freeLook) {
				
				zoom(e);
				
			}
			// The tracked pointer keeps driving move() even while a pinch is zooming.
			move(e.getX(touchID), e.getY(touchID));
		} else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			// Only lifting the tracked pointer ends the gesture and clears the tracking state.
			if(e.getActionIndex() == touchID) {				
				unTouch(e.getX(touchID), e.getY(touchID), initialX, initialY);
				touchID = -1;
				initialX = null;
				initialY = null;
			}
		} else if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			// A second finger landing while one is tracked resets the zoom reference points.
			Log.d(TAG, "Start zooming");
			
			t1x = txInv(e.getX(0));
			t1y = tyInv(e.getY(0));
			t2x = txInv(e.getX(1));
			t2y = tyInv(e.getY(1));
			
		}
		
		return true;
	}

	/**
	 * Zoom is the current screen distance between two fingers over their reference distance in
	 * board units. For example, 300 px over 100 units gives zoom 3.
	 */
	private void zoom(MotionEvent e) {
		// Use the pythagorean theorem to calculate the ratio of the two new varied value
		// on the distance between the first pointers and second pointers.
		zoom = (float) (Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1)) / 
				Math.hypot(t1x - t2x, t1y - t2y));
		
		// Clamps to [defaultZoom, 2 * defaultZoom]; with defaultZoom 2, a ratio of 5 becomes 4.
		// After clamping, the reference points are taken again, so further pinching starts from
		// here.
		if(zoom < defaultZoom || zoom > defaultZoom * 2) {
			// Limit the calculated zoom between zoom bounds.
			zoom = Math.max(Math.min(zoom, defaultZoom * 2), defaultZoom);
			// Reset the current points for the next zoom action
			t1x = txInv(e.getX(0));
			t1y = tyInv(e.getY(0));
			t2x = txInv(e.getX(1));
			t2y = tyInv(e.getY(1));
		}
		
	}

	private void touch(float x, float y) {

		// Touches in the lower half of the rack go to the rack unless the dice are rolling (states
		// 3 to 5). All others go to the game in board units.
		if (y >= getHeight() - (game.rack.height / 2)
				&& !(game.state == Game.STATE_ROLLING_1 || game.state == Game.STATE_ROLLING_2 || game.state == Game.STATE_ROLLING_3)) {
			game.rack.touch(this, x, y);
		} else {
			main.gt.touch(txInv(x), tyInv(y));
		}
	}

	private void move(float x, float y) {

		main.gt.move(txInv(x), tyInv(y));
	}

	private void unTouch(float x, float y, Float initialX, Float initialY) {
		// A held chip released over the rack goes back to the rack, locked on the chip while it is
		// dropped.
		if (y >= getHeight() - (game.rack.height / 2)
				&& game.chipHeld != null) {
			synchronized (game.chipHeld) {
				game.rack.dropChip(game.chipHeld);
				game.chipHeld = null;
			}
		} else {
			main.gt.unTouch(txInv(x), tyInv(y), inClickThreshold(initialX, initialY, x, y));
		}

	}

	/**
	 * A release counts as a click if it is under 0.1 inch from the down point on both axes; at 320
	 * dpi that is under 32 px. It also counts as a click with no recorded down point.
	 */
	private boolean inClickThreshold(Float initX, Float initY, float x, float y) {
		if(initX == null || initY == null) {
			return true;
		} else {
			if(Math.abs(initX - x) / displayDpi < .1f && Math.abs(initY - y) / displayDpi < .1f) {
				return true;
			} else {
				return false;
			}
		}
	}
	/**
	 * Sets the so called <b>Cam</b> of the active <code>GameView</code>.
	 * The <code>Cam</code> sets the values which are transformed to
	 * Screen coordinates from board coordinates for the current <code>GameView</code>.
	 * 
	 * @param x
	 * @param y
	 */
	public void setCam(float x, float y) {
		// The camera point is the board position shown at the centre of the view.
		camx = x;
		camy = y;
	}
	
	float getCamX() {
		return camx;
	}
	
	float getCamY() {
		return camy;
	}
	
	float getZoom() {
		return zoom;
	}
	

}
