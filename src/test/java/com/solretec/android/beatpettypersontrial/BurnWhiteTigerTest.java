/*
 * Checks BurnWhiteTiger in the trial edition and the drawing of its game view. The first test
 * touches the tiger, follows the buy dialog to the store and back, cancels an exit, opens
 * GetTriumph with the same image path, then confirms an exit and checks that pausing stops the
 * game thread. The second test replaces the view's SurfaceHolder with Screen, which keeps every
 * posted frame, and checks what the first two frames drew. Screen ends the loop itself after the
 * second frame by clearing the view's running flag.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BurnWhiteTigerTest {

	@Test
	public void trialTouchShowsTheBuyDialogAndNextOpensGetTriumph() {
		Intent intent = Flow.toBurnWhiteTiger();
		ActivityController<BurnWhiteTiger> controller = Robolectric.buildActivity(BurnWhiteTiger.class, intent).setup();
		BurnWhiteTiger tiger = controller.get();
		try {
			assertTrue(tiger.gameView.running);
			// The position is recorded before the touch to prove that a trial touch does not move
			// the tiger.
			float tigerX = tiger.tigerX;
			long now = SystemClock.uptimeMillis();
			// Touches 5 px right of and below the tiger's x and y.
			tiger.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
					tiger.tigerX + 5, tiger.tigerY + 5, 0));
			Dialog buy = ShadowDialog.getLatestDialog();
			TextView title = (TextView) buy.findViewById(R.id.buyDialogTitle);
			assertEquals(tiger.getString(R.string.msg_buy_full_version_title), title.getText().toString());
			assertEquals(tigerX, tiger.tigerX, 0f);

			buy.findViewById(R.id.buyButton).performClick();
			Intent store = shadowOf(tiger).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(Uri.parse("market://details?id=com.solretec.android.beatpettyperson"), store.getData());
			// The store link unlocks nothing: the activity stays in the trial edition.
			assertTrue(tiger.isTrialVersion);
			buy.findViewById(R.id.continueButton).performClick();
			assertFalse(buy.isShowing());

			tiger.onBackPressed();
			assertFalse(Flow.confirmExit(tiger, DialogInterface.BUTTON_NEGATIVE));

			tiger.nextButton.performClick();
			Intent next = shadowOf(tiger).getNextStartedActivity();
			assertEquals(GetTriumph.class.getName(), next.getComponent().getClassName());
			assertEquals(intent.getStringExtra("imagePath"), next.getStringExtra("imagePath"));

			tiger.onBackPressed();
			assertTrue(Flow.confirmExit(tiger, DialogInterface.BUTTON_POSITIVE));
		} finally {
			// Pausing in finally stops the game thread even when an assertion fails, so no thread
			// outlives the test.
			controller.pause();
		}
		assertFalse(tiger.gameView.running);
		assertNull(tiger.gameView.thread);
	}

	/** The surface that a device gives the game view: each frame is drawn on a bitmap. */
	static class Screen implements SurfaceHolder {
		final List<Canvas> frames = new ArrayList<Canvas>();
		final GameSurfaceView view;

		Screen(GameSurfaceView view) {
			this.view = view;
		}

		public Surface getSurface() {
			// A Surface that always reports itself valid.
			return new Surface() {
				@Override
				public boolean isValid() {
					return true;
				}
			};
		}

		public Canvas lockCanvas() {
			// Each frame gets a new screen-sized bitmap, so its description holds only that
			// frame's draws.
			return new Canvas(Bitmap.createBitmap(view.tiger.screenWidth, view.tiger.screenHeight, Bitmap.Config.ARGB_8888));
		}

		public void unlockCanvasAndPost(Canvas canvas) {
			frames.add(canvas);
			// Running stays true after the first frame (1 < 2) and turns false after the second,
			// which gives the two frames checked below.
			view.running = frames.size() < 2;
		}

		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		/**
		 * Ignores the dirty rectangle and hands out a whole new frame.
		 */
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public Rect getSurfaceFrame() { return null; }
	}

	@Test
	public void sceneIsDrawnWhileTheScreenIsInFront() throws Exception {
		ActivityController<BurnWhiteTiger> controller = Robolectric.buildActivity(BurnWhiteTiger.class).setup();
		BurnWhiteTiger tiger = controller.get();
		// Pausing first stops the thread started by setup, so the thread that resume starts draws
		// only on Screen.
		controller.pause();
		Screen screen = new Screen(tiger.gameView);
		// Set directly on the field, between pause and resume.
		tiger.gameView.holder = screen;
		controller.resume();
		// Waits up to 5 s for the loop to end after its second frame.
		tiger.gameView.thread.join(5000);
		controller.pause();

		assertEquals(2, screen.frames.size());
		String first = shadowOf(screen.frames.get(0)).getDescription();
		String second = shadowOf(screen.frames.get(1)).getDescription();
		// The pork sits one margin from the left, the scent one margin from the top; the scent and
		// the flames change from frame to frame.
		assertTrue(first, first.contains("drawable/ic_pork at (20,"));
		assertTrue(first, first.contains("drawable/ic_scent0 at (130,20)"));
		assertTrue(first, first.contains("drawable/ic_flame00 at (200,185)"));
		assertTrue(first, first.contains("drawable/ic_whitetiger4 at (140,370)"));
		assertTrue(second, second.contains("drawable/ic_scent1 at (130,20)"));
		assertTrue(second, second.contains("drawable/ic_flame01 at (200,185)"));
	}
}
