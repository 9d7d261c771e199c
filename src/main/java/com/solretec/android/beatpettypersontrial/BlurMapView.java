/*
 * Collects blurred, coloured circles on a half-size bitmap and returns them drawn over mid grey.
 * Circles build up on strokeBitmap and are never cleared. getMap paints the grey and the strokes
 * onto mapBitmap each time it is called. Because onDraw draws nothing, this view shows nothing on
 * screen.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.view.View;

public class BlurMapView extends View {

	public int radius = 8;
	
	private int mapHeight = 240;
	
	private Bitmap mapBitmap;
	private int mapWidth = 160;
	
	private Bitmap strokeBitmap;
	
	private Paint bitmapPaint;
	private Canvas mapCanvas;
	
	private Canvas strokeCanvas;

	private Paint circlePaint;
	private MaskFilter blurFilter;


	public BlurMapView(Context c, int widthVal, int heightVal) {
		super(c);
		
		//Round half dimensions variables
		mapWidth = (int) Math.round(widthVal / 2.0);
		// Math.round rounds halves up: 480x801 gives a 240x401 map, since 400.5 becomes 401.
		mapHeight = (int) Math.round(heightVal / 2.0);
		
		strokeBitmap = Bitmap.createBitmap(mapWidth, mapHeight,
				Bitmap.Config.ARGB_8888);
		strokeCanvas = new Canvas(strokeBitmap);
		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		// Prepare paint and filter for drawing
		circlePaint = new Paint();
		circlePaint.setAntiAlias(false);
		circlePaint.setDither(false);
		circlePaint.setColor(Color.rgb(128, 128, 128));
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setStrokeWidth(radius);
		// radius is read only here, so changing it after construction leaves the blur and stroke
		// width as they were.
		blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
		circlePaint.setMaskFilter(blurFilter);
	
		mapBitmap = Bitmap.createBitmap(mapWidth, mapHeight,
				Bitmap.Config.ARGB_8888);
		mapCanvas = new Canvas(mapBitmap);

		
	} // end of BlurMapView constructor

	
	
	public void drawColouredCircle(int red, int green, int blue, float x, float y, int radiusVal) {
		circlePaint.setColor(Color.rgb(red, green, blue));
		// x, y and radiusVal are in map pixels, which are half the size of the full-size image.
		strokeCanvas.drawCircle(x, y, radiusVal, circlePaint);
		
	}
	
	// Get the blurred strokes drawn over a grey background
	public Bitmap getMap() {
		// The grey fill covers the previous result first, so the same bitmap can be returned on
		// every call without old content building up.
		mapCanvas.drawColor(Color.rgb(128,128,128));
		mapCanvas.drawBitmap(strokeBitmap, 0, 0, bitmapPaint);
		this.draw(mapCanvas);
		
		return mapBitmap;
	}

	
	@Override
	protected void onDraw(Canvas canvas) {

		//Do nothing when drawing the contents of the canvas
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	
} //End of view class
