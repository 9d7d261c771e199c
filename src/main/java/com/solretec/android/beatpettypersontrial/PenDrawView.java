/*
 * Lets the user draw with a finger onto an offscreen bitmap once drawing is enabled. Touch down
 * starts a path, moves extend it with smoothed curves, and touch up draws the path into the bitmap
 * and clears it. onDraw shows the bitmap with the unfinished path on top. Pen colour comes first
 * from the "prefpen" preference and can then be changed with setWriteColour and setPenWidth.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

public class PenDrawView extends View {

	private Bitmap drawingBitmap = null;
	private Paint bitmapPaint = null;

	private Canvas drawingCanvas = null;
	private boolean enabled = false;

	private int height = 0;
	private float lastX;
	private float lastY;
	private Paint penPaint = null;
	private Path path = null;

	private int width = 0;

	public PenDrawView(Context c, int widthVal, int heightVal) {
		super(c);
		width = widthVal;
		height = heightVal;
		// width and height must be set before initialize, because it sizes the drawing bitmap from
		// them.
		initialize();
	} // end of PenDrawView constructor

	private void touchMove(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Moves of less than 4 px on both axes are skipped, which keeps very short segments out of
		// the path.
		if (dx >= 4 || dy >= 4) {
			// The curve ends midway between the previous point and the new one. From (10,10) to
			// (20,14) it ends at (15,12), with (10,10) as the control point.
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}
	}

	private void touchUp() {
		// Extends the path to the last point that was accepted, because the final smoothed curve
		// stopped at a midpoint.
		path.lineTo(lastX, lastY);
		// commit the path to our offscreen
		drawingCanvas.drawPath(path, penPaint);
		// kill this so we don't double draw
		path.reset();
	}

	private void touchDown(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	void initialize() {
		penPaint = new Paint();
		penPaint.setAntiAlias(true);
		penPaint.setDither(true);
				
		SharedPreferences thePrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
	    // A value other than "1" to "4" sets no colour, so the pen keeps the default colour of a
	    // new Paint.
	    String strColourSelection = thePrefs.getString("prefpen", "1");
		
		//set pen
		if (strColourSelection.contentEquals("1")) {
			penPaint.setColor(0xFFFF0000);
		}
		
		if (strColourSelection.contentEquals("2")) {
			penPaint.setColor(0xFF00FF00);
		}
		
		if (strColourSelection.contentEquals("3")) {
			penPaint.setColor(0xFF0000FF);
		}
		
		if (strColourSelection.contentEquals("4")) {
			penPaint.setColor(0xFF000000);
		}
		
		penPaint.setStyle(Paint.Style.STROKE);
		penPaint.setStrokeJoin(Paint.Join.ROUND);
		penPaint.setStrokeCap(Paint.Cap.ROUND);
		penPaint.setStrokeWidth(16);

		drawingBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		drawingCanvas = new Canvas(drawingBitmap);
		path = new Path();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);

	}

	boolean getEnable() {
		return enabled;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Committed strokes come first, and the unfinished path is drawn over them.
		canvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, penPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (enabled) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touchUp();
				invalidate();
				break;
			}

		}

		// Returns true even when drawing is off, so this view takes every touch it receives.
		return true;

	}

	void setEnable(boolean varEnable) {
		enabled = varEnable;
	}

	void setPenWidth(int widthSelection) {
		// 5 selects the thick 16 px pen and 6 the thin 8 px pen; any other value leaves the width
		// unchanged.
		if (widthSelection == 5) {
			penPaint.setStrokeWidth(16);
		}

		if (widthSelection == 6) {
			penPaint.setStrokeWidth(8);
		}
	}
	
	void setWriteColour(int colourSelection) {
		// Uses the same codes as the "prefpen" preference: 1 red, 2 green, 3 blue, 4 black.
		if (colourSelection == 1) {
			penPaint.setColor(0xFFFF0000);
		}
		if (colourSelection == 2) {
			penPaint.setColor(0xFF00FF00);
		}
		if (colourSelection == 3) {
			penPaint.setColor(0xFF0000FF);
		}
		if (colourSelection == 4) {
			penPaint.setColor(0xFF000000);
		}
	}

}
