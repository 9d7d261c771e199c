/*
 * Runs BeatPerson on a picture produced by driving the earlier screens through Flow. It checks
 * that the shown bitmap starts as the picture, that taps become circles at half their coordinates,
 * and that the map is stretched over the whole picture. It then checks the delayed button bar, a
 * cancelled exit, a save that fails while the folder is renamed, and a save that rewrites the file
 * and opens BurnWhiteTiger.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BeatPersonTest {

	/**
	 * The down and up share one timestamp; the up removes the redraw task the down posted, so
	 * later idling of the main looper does not keep running it.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tapsLeaveBruisesAndNextSavesTheBeatenPicture() {
		Intent intent = Flow.toBeatPerson();
		File picture = new File(intent.getStringExtra("imagePath"));
		BeatPerson person = Robolectric.buildActivity(BeatPerson.class, intent).setup().get();
		Bitmap written = BitmapFactory.decodeFile(picture.getPath());
		Bitmap shown = ((BitmapDrawable) person.canvasView.getDrawable()).getBitmap();
		// The ImageView holds layerBitmap3 itself, so composeLayers drawing into it changes what
		// is shown.
		assertSame(person.layerBitmap3, shown);
		assertEquals(written.getWidth(), shown.getWidth());
		// Before any tap, the composed pixel equals the saved picture's pixel.
		assertEquals(written.getPixel(10, 10), shown.getPixel(10, 10));

		tap(person.canvasView, 100, 240);
		tap(person.canvasView, 30, 50);
		Flow.idle(0);
		// Reads private fields by name, so renaming blurMap or strokeCanvas breaks this test.
		BlurMapView map = ReflectionHelpers.getField(person, "blurMap");
		ShadowCanvas bruises = shadowOf((Canvas) ReflectionHelpers.getField(map, "strokeCanvas"));
		assertEquals(2, bruises.getCirclePaintHistoryCount());
		// The tap at (100, 240) becomes a circle at (50, 120); the tap at (30, 50) becomes one at
		// x 15.
		assertEquals(50f, bruises.getDrawnCircle(0).centerX, 0f);
		assertEquals(120f, bruises.getDrawnCircle(0).centerY, 0f);
		assertEquals(15f, bruises.getDrawnCircle(1).centerX, 0f);
		// The half-size map is laid over the whole picture.
		String overlay = "Bitmap (" + Math.round(shown.getWidth() / 2.0) + " x " + Math.round(shown.getHeight() / 2.0)
				+ ") at (0,0) with height=" + shown.getHeight() + " and width=" + shown.getWidth();
		assertTrue(shadowOf(shown).getDescription().contains(overlay));

		assertEquals(View.INVISIBLE, person.buttonBar.getVisibility());
		// Runs the task posted for 3 s that shows the bar.
		Flow.idle(3000);
		assertEquals(View.VISIBLE, person.buttonBar.getVisibility());

		person.onBackPressed();
		assertFalse(Flow.confirmExit(person, DialogInterface.BUTTON_NEGATIVE));

		// With the folder gone nothing is saved: the screen stays and Next can be tapped again.
		File folder = picture.getParentFile();
		File moved = new File(folder.getPath() + ".moved");
		// With the folder renamed the save cannot write; it is renamed back afterwards, so the
		// next click can succeed.
		assertTrue(folder.renameTo(moved));
		// Earlier starts are cleared, so a null result can only mean this click started nothing.
		shadowOf(person).clearNextStartedActivities();
		person.findViewById(R.id.ib_nextButton).performClick();
		assertNull(shadowOf(person).getNextStartedActivity());
		assertFalse(person.isFinishing());
		assertEquals(View.VISIBLE, person.buttonBar.getVisibility());
		assertEquals(person.getString(R.string.msg_save_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(moved.renameTo(folder));

		// Setting the time to 0 first lets the next check prove that the save rewrote the file.
		assertTrue(picture.setLastModified(0));
		person.findViewById(R.id.ib_nextButton).performClick();
		assertNotEquals(0, picture.lastModified());
		Intent next = shadowOf(person).getNextStartedActivity();
		assertEquals(BurnWhiteTiger.class.getName(), next.getComponent().getClassName());
		assertEquals(picture.getPath(), next.getStringExtra("imagePath"));
		assertTrue(person.isFinishing());
	}
}
