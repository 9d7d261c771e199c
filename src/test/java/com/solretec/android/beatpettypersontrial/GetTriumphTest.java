/*
 * Checks GetTriumph: its sounds load, a trial touch shows the buy dialog once, and Next opens
 * ShareImage with the same image path. The sensor tests register an accelerometer with the
 * SensorManager before opening the screen, send it readings, and count buy dialogs to see when a
 * reading counts as a roll. The first reading only sets a baseline, and later readings are
 * compared with that baseline, not with the previous reading.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GetTriumphTest {

	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void setUp() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added in setUp, before open() creates the activity, so GetTriumph finds the sensor when
		// it registers.
		shadowOf(sensors).addSensor(accelerometer);
	}

	private void read(float x, float y, float z) {
		// The reading goes to every registered listener, stamped with the current time.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setTimestamp(SystemClock.elapsedRealtimeNanos())
				.setValues(new float[] {x, y, z}).build());
	}

	/**
	 * Counts every dialog ever shown that has a buy button, so a second buy dialog would count
	 * even after the first was dismissed.
	 */
	private static int buyDialogs() {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.buyButton) != null) {
				count++;
			}
		}
		return count;
	}

	private GetTriumph open() {
		// The path names no real file; the sensor tests need only the screen itself.
		return Robolectric.buildActivity(GetTriumph.class, new Intent().putExtra("imagePath", "x.jpg")).setup().get();
	}

	@Test
	public void trialTouchShowsTheBuyDialogOnceAndNextOpensShareImage() {
		Intent intent = Flow.toGetTriumph();
		GetTriumph triumph = Robolectric.buildActivity(GetTriumph.class, intent).setup().get();
		for (int sound : new int[] {triumph.rollSound0, triumph.rollSound1, triumph.rollSound2,
				triumph.winSound, triumph.loseSound}) {
			// A sound ID of 0 would mean that sound was never loaded.
			assertNotEquals(0, sound);
		}
		long now = SystemClock.uptimeMillis();
		triumph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		triumph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
		// The second down after a completed tap still leaves a single buy dialog.
		triumph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertEquals(1, buyDialogs());
		Dialog buy = ShadowDialog.getLatestDialog();
		TextView text = (TextView) buy.findViewById(R.id.buyDialogText);
		assertEquals(triumph.getString(R.string.msg_buy_full_version), text.getText().toString());
		buy.findViewById(R.id.continueButton).performClick();
		assertFalse(buy.isShowing());

		triumph.onBackPressed();
		assertFalse(Flow.confirmExit(triumph, DialogInterface.BUTTON_NEGATIVE));

		triumph.findViewById(R.id.ib_nextButton2).performClick();
		Intent next = shadowOf(triumph).getNextStartedActivity();
		assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
		assertEquals(intent.getStringExtra("imagePath"), next.getStringExtra("imagePath"));
		assertTrue(triumph.isFinishing());
	}

	@Test
	public void shakeWithYDownAndZUpShowsTheBuyDialogOnce() {
		open();
		read(0f, 9.8f, 0f);
		// Against the 9.8 baseline, y falls by 1.8 and z rises by 1.5, which counts as a roll.
		read(0f, 8.0f, 1.5f);
		assertEquals(1, buyDialogs());
		read(0f, 9.8f, 0f);
		// The same shake again adds no second dialog.
		read(0f, 8.0f, 1.5f);
		assertEquals(1, buyDialogs());
	}

	@Test
	public void firstReadingIsOnlyTheBaseline() {
		open();
		// Extreme values in the first reading only set the baseline and show nothing.
		read(0f, -20f, 20f);
		assertEquals(0, buyDialogs());
	}

	@Test
	public void changesUnderTheThresholdAddUpAgainstTheBaseline() {
		open();
		read(0f, 9.8f, 0f);
		// A fall of 0.8 in y with a rise of 1.0 in z shows nothing.
		read(0f, 9.0f, 1.0f);
		assertEquals(0, buyDialogs());
		// Measured from the kept 9.8 baseline, y is 1.3 lower and z 1.3 higher, which rolls; the
		// previous reading did not replace the baseline.
		read(0f, 8.5f, 1.3f);
		assertEquals(1, buyDialogs());
	}

	@Test
	public void onlyYDownWithZUpRolls() {
		open();
		read(0f, 9.8f, 0f);
		// y rises to 11.5 instead of falling, so nothing rolls even though z rises.
		read(0f, 11.5f, 1.5f);
		// y falls back to 9.8, but z is now below its baseline, so nothing rolls.
		read(0f, 9.8f, -0.5f);
		assertEquals(0, buyDialogs());
	}
}
