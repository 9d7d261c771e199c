/*
 * Checks WriteName. The photo layer shows the picture, and the drawing view draws in red until the
 * pen menus change its colour and width. The Next button appears only after three seconds.
 * Clicking it saves the whole screen over imagePath, starts BeatPerson with the same path and
 * finishes. layer and strokePaint are also used by PrefsTest.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WriteNameTest {

	/** The screen's layers, bottom first: photo, drawing view, Next button. */
	static View layer(WriteName writeName, int index) {
		ViewGroup content = (ViewGroup) writeName.findViewById(android.R.id.content);
		// The first child of the content frame is the layout root, and its children are indexed
		// from the bottom up.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	/** A finger stroke still on the screen, and the paint that the view draws it with. */
	static Paint strokePaint(View drawView) {
		long now = SystemClock.uptimeMillis();
		// A down at (20,20) and a move to (60,90) with no up event leave a path in progress for
		// draw to paint.
		drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 90, 0));
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		drawView.draw(canvas);
		// The shadow canvas records every path drawn, and index 0 is the stroke made above.
		return shadowOf(canvas).getDrawnPathPaint(0);
	}

	@Test
	public void drawsOverThePhotoAndNextSavesTheScreenAndOpensBeatPerson() {
		Intent intent = Flow.toWriteName();
		String imagePath = intent.getStringExtra("imagePath");
		WriteName writeName = Robolectric.buildActivity(WriteName.class, intent).setup().get();
		Bitmap photo = ((BitmapDrawable) ((ImageView) layer(writeName, 0)).getDrawable()).getBitmap();
		// The photo layer holds the 64-pixel-wide picture from the intent.
		assertEquals(64, photo.getWidth());

		PenDrawView drawView = (PenDrawView) layer(writeName, 1);
		// The default pen is opaque red, 0xFFFF0000.
		assertEquals(0xFFFF0000, strokePaint(drawView).getColor());
		shadowOf(writeName).clickMenuItem(R.id.pencolourgreen);
		shadowOf(writeName).clickMenuItem(R.id.penheadthin);
		Paint pen = strokePaint(drawView);
		assertEquals(0xFF00FF00, pen.getColor());
		// After the menu clicks, the pen is green, and the thin head sets the stroke width to 8.
		assertEquals(8f, pen.getStrokeWidth(), 0f);

		assertEquals(View.INVISIBLE, writeName.nextButton.getVisibility());
		// After 2900 ms the button is still hidden; 100 ms more reaches 3000 ms, and the button
		// shows.
		Flow.idle(2900);
		assertEquals(View.INVISIBLE, writeName.nextButton.getVisibility());
		Flow.idle(100);
		assertEquals(View.VISIBLE, writeName.nextButton.getVisibility());

		writeName.nextButton.performClick();
		Bitmap screen = BitmapFactory.decodeFile(imagePath);
		// The file at imagePath now holds the whole window at the decor view's width, not the
		// 64-wide photo.
		assertEquals(writeName.getWindow().getDecorView().getWidth(), screen.getWidth());
		assertNotEquals(64, screen.getWidth());
		Intent next = shadowOf(writeName).getNextStartedActivity();
		assertEquals(BeatPerson.class.getName(), next.getComponent().getClassName());
		// BeatPerson receives the same path, which now holds the saved screen.
		assertEquals(imagePath, next.getStringExtra("imagePath"));
		assertTrue(writeName.isFinishing());
	}
}
