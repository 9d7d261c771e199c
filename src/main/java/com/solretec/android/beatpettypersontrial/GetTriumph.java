/*
 * Waits for one trigger, either a shake from the accelerometer or a touch down, then vibrates if
 * enabled and calls triggerRoll. In the trial version, triggerRoll shows a buy dialog; otherwise
 * it starts a CupShuffleThread on this activity. hasRolled blocks both trigger paths once set, so
 * a second trigger is ignored while it stays true. onCreate reads the preferences, registers the
 * sensor, creates the handlers and loads five sounds into a SoundPool. The sensor is unregistered
 * in onPause and registered again in onResume, and the pool is released in onDestroy.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/* ══════════════════════════════════════════════════════════════
   GetTriumph  (gettriumph.xml)

   A shake of the device or a touch on the screen starts the
   roll. Sound effects for the roll, a win and a loss are
   loaded here.

   In the trial version the buy dialog is shown instead of
   starting the roll.
   ══════════════════════════════════════════════════════════════ */
public class GetTriumph extends Activity implements SensorEventListener 
{
	/** For trial version */
	public boolean isTrialVersion = true;

	/**
	 * Both handlers are created in onCreate with this activity.
	 */
	public Handler frameHandler;
	public Handler resultHandler;
	public Random random = new Random();
	SoundPool soundPool;
	/**
	 * Set true before triggerRoll runs; onSensorChanged and onTouchEvent do nothing while it is
	 * true.
	 */
	boolean hasRolled = false;
	int outcome;
	int rollCount;
	int cup2Roll;
	int cup1Roll;
	
	/* ── Sound IDs ─────────────────────────────────────────────── */
	int rollSound0 = 0;
	/**
	 * Each ID stays 0 until onCreate replaces it with the value returned by SoundPool.load.
	 */
	int rollSound1 = 0;
	int rollSound2 = 0;
	int winSound = 0;
	int loseSound = 0;
        
    /* ── Sensor ────────────────────────────────────────────────── */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private float lastX, lastY, lastZ;
    private boolean hasReading;
    /**
     * Minimum change per axis, in the accelerometer's m/s² units, that counts as movement.
     */
    private final float shakeThreshold = 1.2f;

       /* ── Views ─────────────────────────────────────────────────── */
    ImageView cupImage1;
    ImageView cupImage2;
	Vibrator vibrator;

	/* ── Preferences ───────────────────────────────────────────── */
	boolean soundEnabled = true;
	/**
	 * Overwritten in onCreate from the prefsound and prefvibration preferences, both defaulting to
	 * true.
	 */
	boolean vibrationEnabled = true;

	final void showToast(Context context, String message) 
	{
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, message, duration);
		toast.show();
	}

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { /* not used */ }

    /**
     * The first reading only sets the baseline. After that, a change on Y or Z below 1.2 counts as
     * zero, and a roll needs Y to fall and Z to rise, each by at least 1.2. For example, with a
     * baseline of Y 9.8 and Z 0.5, a reading of Y 8.2 and Z 2.0 gives dy 1.6 and dz 1.5, which
     * rolls.
     */
    @Override
    public void onSensorChanged(SensorEvent event) 
    {
    	if (hasRolled == false)
    	{
	        float x = event.values[0];
	        float y = event.values[1];
	        float z = event.values[2];
	
	        if (!hasReading) 
	        {
	            lastX = x; lastY = y; lastZ = z;
	            hasReading = true;
	        } 
	        else 
	        {
	            float dx = Math.abs(lastX - x);
	            float dy = Math.abs(lastY - y);
	            float dz = Math.abs(lastZ - z);
	
	            if (dy < shakeThreshold) dy = 0;
	            if (dz < shakeThreshold) dz = 0;
	
	            // If neither Y nor Z moved past the threshold, the reading is dropped and the
	            // baseline stays where it was, so slow drift builds up against the old baseline.
	            if (!(dy == 0 && dz == 0)) 
	            {
	                // Roll when Y drops and Z rises beyond the threshold
	                if (dz > 0 & y < lastY & dy > 0 & z > lastZ) 
	                {
	                    hasRolled = true;
	                	// Vibrate on roll
	        			if (vibrationEnabled) vibrator.vibrate(100);
	        			triggerRoll();
	                }
	
	                lastX = x; lastY = y; lastZ = z;
	            }
	        }
    	}
    }

    /**
     * Only ACTION_DOWN can trigger; the method returns true for every event, so the activity
     * consumes all touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) 
    {
    	if (hasRolled == false)
    	{
	        switch (ev.getAction()) 
	        {
		        case MotionEvent.ACTION_DOWN:
		        		hasRolled = true;
			        	// Vibrate on roll
			        	if (vibrationEnabled) vibrator.vibrate(100);
			        	triggerRoll();
					break;
				}
    	}    
        return true;
    }

  @Override
    public void onBackPressed() 
    {
    	// Verify if user really want to exit
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(getString(R.string.msg_exit_confirmation));
    	// Not cancelable, so only the OK or Cancel button closes the confirmation.
    	builder.setCancelable(false);
    	builder.setPositiveButton(getString(R.string.ok), new ExitConfirmListener(this));
    	builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this));

    	AlertDialog alert = builder.create();
    	alert.show();

    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.gettriumph);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// All three preferences default to true when they have never been set.
			boolean prefShowStep = prefs.getBoolean("prefstep", true);
			soundEnabled = prefs.getBoolean("prefsound", true);
			vibrationEnabled = prefs.getBoolean("prefvibration", true);
	
		if (prefShowStep)
		{
    		String msg = getString(R.string.msg_get_triumph_cup);
			String title = getString(R.string.msg_get_triumph_cup_title);
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			ImageView image = (ImageView) dialog.findViewById(R.id.dialogImage);
			image.setImageResource(R.drawable.ic_customdialog);
			TextView text = (TextView) dialog.findViewById(R.id.dialogTitle);
			text.setText(title);
			text = (TextView) dialog.findViewById(R.id.dialogText);
			text.setText(msg);
			Button proceedButton = (Button) dialog.findViewById(R.id.dialogProceedButton);	
			proceedButton.setOnClickListener(new GetTriumphCloseListener(this, dialog));
			dialog.show();
		}
		
		// Get the image path from the intent
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("imagePath");

		/* ── Init sensor ───────────────────────────────────────── */

		hasReading = false;
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registered here and again in onResume, and unregistered in onPause.
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL); 

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		cupImage1 = (ImageView)findViewById(R.id.iv_cup1);
		cupImage2 = (ImageView)findViewById(R.id.iv_cup2);
	
		// Set the actions for button presses
		((Button) findViewById(R.id.ib_nextButton2)).setOnClickListener(new ShareAndFinishListener(this, imagePath));
		
		// Created before any roll can start, because both triggers run only after onCreate has
		// returned.
		frameHandler = new CupImageHandler(this);
		resultHandler = new ResultMessageHandler(this);
		
		/* ── Load sounds ───────────────────────────────────────── */
    	soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
       	// SoundPool loads each sound in the background, and each call returns the ID used to play
       	// it later; the pool allows at most 5 streams playing at once on the music stream.
       	rollSound0 = soundPool.load(this, R.raw.roll0, 1);
    	rollSound1 = soundPool.load(this, R.raw.roll1, 1);
    	rollSound2 = soundPool.load(this, R.raw.roll2, 1);
    	winSound = soundPool.load(this, R.raw.win, 1);
    	loseSound = soundPool.load(this, R.raw.lose, 1);
	}

	@Override
	public void onDestroy() 
	{
		if (vibrator != null)
		{
			vibrator.cancel();
		}
		// Releases the pool's native resources; the sound IDs cannot be used after this.
		soundPool.release();
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause() 
	{
	    super.onPause();
	    // Stops sensor callbacks while the activity is not in the foreground.
	    sensorManager.unregisterListener(this);
	    System.gc();
	   }

	   @Override
	   protected void onResume() 
	   {
	    super.onResume();
	    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	   }
	
	/* ══════════════════════════════════════════════════════════
	   Roll
	   ══════════════════════════════════════════════════════════ */

	public void triggerRoll() 
	{
			// Callers set hasRolled first, so in practice this runs only for the first trigger;
			// each non-trial call starts a new thread.
			if (isTrialVersion)
			{
				String msg = getString(R.string.msg_buy_full_version);
				String title = getString(R.string.msg_buy_full_version_title);
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.buydialog);
				ImageView image = (ImageView) dialog.findViewById(R.id.buyDialogImage);
				image.setImageResource(R.drawable.ic_customdialog);
				TextView text = (TextView) dialog.findViewById(R.id.buyDialogTitle);
				text.setText(title);
				text = (TextView) dialog.findViewById(R.id.buyDialogText);
				text.setText(msg);
				Button buyButton = (Button) dialog.findViewById(R.id.buyButton);	
				Button continueButton = (Button) dialog.findViewById(R.id.continueButton);	
				buyButton.setOnClickListener(new BuyListener(this));
				continueButton.setOnClickListener(new GetTriumphDismissListener(this, dialog));
				
				dialog.show();		
			}
			else
			{
				CupShuffleThread rollThread = new CupShuffleThread(this);
				rollThread.start();
			}
	}
	
	
  }
