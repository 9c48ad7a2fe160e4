/*
 * A SoundPool wrapper that loads every craps sound effect into static sample ids and plays them at
 * the device's music volume. Loading runs in the constructor unless sound is disabled, reporting
 * progress to the owning MainActivity between loads and asking it to change the splash screen
 * partway through. Callers pass the static ids, such as chipStack, to playSound, which suppresses
 * immediate repeats of most sounds.
 */
package com.brisatix.craps.pro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class SoundService extends SoundPool {

	private Context context;
	public static final String TAG = "CRAPS--Sounds";
	public boolean playingSounds = true;
	private int lastPlayed = -1;
	private MainActivity main;
	/**
	 * Static so other classes can name a sample without a reference to this pool; they stay 0 when
	 * sounds are never loaded.
	 */
	public static int chipStack,diceRoll,diceRoll2,sevenOut,noPassBet,

	//comeOuts
	coRoll2,coRoll3,
	coRoll4,coRoll5,
	coRoll6,coRoll7,
	coRoll8,coRoll9,
	coRoll10,coRoll11,
	coRoll12,
	coRoll4hw, coRoll6hw, //hard ways comeOuts
	coRoll8hw, coRoll10hw,

	//regular bet rolls
	regRoll2,regRoll3,
	regRoll4,regRoll5,
	regRoll6,regRoll7,
	regRoll8,regRoll9,
	regRoll10,regRoll11,
	regRoll12,

	
	//hard ways
	regRoll4hw, regRoll6hw,
	regRoll8hw, regRoll10hw,
	
	//winning a bet rolls
	rollWin4,rollWin5,
	rollWin6,rollWin8,
	rollWin9,rollWin10,
	
	//hardWays
	rollWin4hw, rollWin6hw,
	rollWin8hw, rollWin10hw;
	
	private AudioManager mAudioManager;
	
	
	// When soundDisabled is true, no sounds are loaded or played
	@SuppressWarnings("deprecation")
	public SoundService(Context context, boolean soundDisabled){
		
		// Up to three streams may sound at once, on the music stream.
		super(3, AudioManager.STREAM_MUSIC, 0);
		this.context = context;
		// The context must be a MainActivity, or this cast throws ClassCastException.
		main = (MainActivity)context;
		mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if(!soundDisabled)
			initSounds();
		// With sound disabled nothing is loaded and playSound(int) becomes a no-op.
		playingSounds = !soundDisabled;
	}
	
	/**
	 * Loads run one after another, with progress values climbing from 18 to 99 as groups finish.
	 */
	private void initSounds(){
		chipStack = load(context,R.raw.dropchip, 1);
		sevenOut = load(context,R.raw.sevenout, 1);
		main.updateProgressBar(18);
		diceRoll = load(context,R.raw.diceroll2, 1);
		noPassBet = load(context,R.raw.nopassbet, 1);
		main.updateProgressBar(22);
		
		//comeOut rolls
		coRoll2 = load(context,R.raw.rollco2, 1);
		coRoll3 = load(context,R.raw.rollco3, 1);
		main.updateProgressBar(25);
		coRoll4 = load(context,R.raw.rollco4, 1);
		coRoll5 = load(context,R.raw.rollco5, 1);
		main.updateProgressBar(28);
		coRoll6 = load(context,R.raw.rollco6, 1);
		coRoll7 = load(context,R.raw.rollco7, 1);
		main.updateProgressBar(31);
		coRoll8 = load(context,R.raw.rollco8, 1);
		coRoll9 = load(context,R.raw.rollco9, 1);
		main.updateProgressBar(33);
		coRoll10 = load(context,R.raw.rollco10, 1);
		coRoll11 = load(context,R.raw.rollco11, 1);
		main.updateProgressBar(35);
		coRoll12 = load(context,R.raw.rollco12, 1);
		main.updateProgressBar(38);
		coRoll4hw = load(context,R.raw.rollco4hw, 1);
		coRoll6hw = load(context,R.raw.rollco6hw, 1);
		main.updateProgressBar(40);
		coRoll8hw = load(context,R.raw.rollco8hw, 1);
		coRoll10hw = load(context,R.raw.rollco10hw, 1);
		main.updateProgressBar(42);
		// changeSplash is posted to the activity's handler rather than called directly on the
		// loading thread.
		main.handler.post(new Runnable(){
			@Override
			public void run() {
				main.changeSplash();
			}
			
		});
		Log.d(TAG,"loaded coRolls");
		
		//regular rolls
		regRoll2 = load(context,R.raw.rollrg2, 1);
		regRoll3 = load(context,R.raw.rollrg3, 1);
		main.updateProgressBar(45);
		regRoll4 = load(context,R.raw.rollrg4, 1);
		regRoll5 = load(context,R.raw.rollrg5, 1);
		main.updateProgressBar(48);
		regRoll6 = load(context,R.raw.rollrg6, 1);
		regRoll7 = load(context,R.raw.rollrg7, 1);
		main.updateProgressBar(50);
		regRoll8 = load(context,R.raw.rollrg8, 1);
		regRoll9 = load(context,R.raw.rollrg9, 1);
		main.updateProgressBar(52);
		regRoll10 = load(context,R.raw.rollrg10, 1);
		main.updateProgressBar(55);
		regRoll11 = load(context,R.raw.rollrg11, 1);
		main.updateProgressBar(58);
		regRoll12 = load(context,R.raw.rollrg12, 1);
		main.updateProgressBar(60);
		regRoll4hw = load(context,R.raw.rollrg4hw, 1);
		main.updateProgressBar(63);
		regRoll6hw = load(context,R.raw.rollrg6hw, 1);
		main.updateProgressBar(65);
		regRoll8hw = load(context,R.raw.rollrg8hw, 1);
		main.updateProgressBar(68);
		regRoll10hw = load(context,R.raw.rollrg10hw, 1);
		
		Log.d(TAG,"loaded regRolls");
		
		//winning a bet rolls
		main.updateProgressBar(72);
		rollWin4 = load(context, R.raw.rollwin4, 1);
		main.updateProgressBar(75);
		rollWin5 = load(context, R.raw.rollwin5, 1);
		main.updateProgressBar(78);
		rollWin6 = load(context, R.raw.rollwin6, 1);
		main.updateProgressBar(80);
		rollWin8 = load(context, R.raw.rollwin8, 1);
		main.updateProgressBar(83);
		rollWin9 = load(context, R.raw.rollwin9, 1);
		main.updateProgressBar(86);
		rollWin10 = load(context, R.raw.rollwin10, 1);
		main.updateProgressBar(89);
		rollWin4hw = load(context,R.raw.rollwin4hw, 1);
		main.updateProgressBar(92);
		rollWin6hw = load(context,R.raw.rollwin6hw, 1);
		main.updateProgressBar(95);
		rollWin8hw = load(context,R.raw.rollwin8hw, 1);
		main.updateProgressBar(98);
		rollWin10hw = load(context,R.raw.rollwin10hw, 1);
		main.updateProgressBar(99);
		
		Log.d(TAG,"loaded all rolls");
	}


	public void playSound(int index){
		if(playingSounds){
			Log.d(TAG,"playing sound at index "+index);
			// The same sample twice in a row is skipped, except chip, seven-out and dice sounds,
			// which may repeat freely.
			if(lastPlayed!=index || index==chipStack || index == sevenOut || index == diceRoll){
				
				float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Scales volume to 0..1, for example a current level of 9 out of a maximum of 15
				// gives 0.6.
				streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				Log.d(TAG,"The audio manager is playing music ="+mAudioManager.isMusicActive());
				lastPlayed = index;
				play(index, streamVolume, streamVolume, 1, 0, 1f);
			}
			else{
				Log.d(TAG,"Sounds already Playing");
			}
			
		}
	}

	/**
	 * Unlike playSound(int), this ignores playingSounds and lastPlayed and always plays, scaling
	 * each channel by the given factor.
	 */
	public void playSound(int index, float left, float right) {

		Log.d(TAG,"playing sound at index, WITH left and right "+index);
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		play(index, streamVolume * left, streamVolume * right, 1, 0, 1f);
	}

	public void stopPlaying() {
		stop(0);
		stop(1);
		stop(2);
		stop(4);
	}


}
