/*
 * Lets the user beat the picture whose path arrives in the "imagePath" extra. onCreate decodes the
 * picture, gets a map from a BlurMapView built with the screen size, and has composeLayers draw
 * both into layerBitmap3, which the ImageView shows. Each finger down draws a circle on the map,
 * takes the map again, recomposes and posts redrawTask; finger up removes that task. The Next
 * button bar appears after a delay, Back asks for confirmation first, and a tutorial dialog opens
 * while the "prefstep" preference is on.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Beats the saved picture. layerBitmap1 is the picture, layerBitmap2 the half-size bruise map of
 * a BlurMapView, and layerBitmap3, shown in canvasView, the picture with the map laid over it in
 * overlay, where the map's mid-grey changes nothing. Each tap draws a circle on the map.
 */
public class BeatPerson extends Activity implements OnTouchListener {

	Bitmap layerBitmap1;
	Bitmap layerBitmap2;
	Bitmap layerBitmap3;
	ImageView canvasView;
	View buttonBar;
	private BlurMapView blurMap;
	private RedrawTask redrawTask;
	/**
	 * Given its OVERLAY mode once in onCreate and reused by every composeLayers call.
	 */
	private Paint overlayPaint = new Paint();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays in portrait, so the display size passed to BlurMapView describes this
		// layout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must come before setContentView, which would otherwise throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.beatperson);
		String imagePath = getIntent().getStringExtra("imagePath");

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		blurMap = new BlurMapView(this, metrics.widthPixels, metrics.heightPixels);
		layerBitmap1 = BitmapFactory.decodeFile(imagePath);
		layerBitmap2 = blurMap.getMap();
		// Has the picture's size, so the picture, drawn at (0,0) in composeLayers, covers it
		// exactly.
		layerBitmap3 = Bitmap.createBitmap(layerBitmap1.getWidth(), layerBitmap1.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Must be set before the first composeLayers call on the next line, or that first frame
		// would draw the map with the default paint instead of blending it.
		overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
		composeLayers();

		canvasView = (ImageView) findViewById(R.id.canvasView);
		canvasView.setImageBitmap(layerBitmap3);
		canvasView.setOnTouchListener(this);
		redrawTask = new RedrawTask(this);

		// The button bar is hidden for 3 s, like WriteName's Next button.
		buttonBar = findViewById(R.id.buttonBar);
		buttonBar.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new ShowControlsRunnable(this), 3*1000);
		Button nextButton = (Button) findViewById(R.id.ib_nextButton);
		nextButton.setOnClickListener(new BeatPersonSaveListener(this, imagePath));

		SharedPreferences sharepreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Defaults to true, so the tutorial shows until the setting is turned off in Prefs.
		boolean prefShowStep = sharepreference.getBoolean("prefstep", true);
		if (prefShowStep) {
			String message = getString(R.string.msg_beat_person);
			String title = getString(R.string.msg_beat_person_title);
			final Dialog tutorial = new Dialog(BeatPerson.this);
			tutorial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			tutorial.setContentView(R.layout.customdialog);
			ImageView image = (ImageView) tutorial.findViewById(R.id.dialogImage);
			image.setImageResource(R.drawable.ic_customdialog);
			TextView text = (TextView) tutorial.findViewById(R.id.dialogTitle);
			text.setText(title);
			TextView messageText = (TextView) tutorial.findViewById(R.id.dialogText);
			messageText.setText(message);
			Button toDismiss = (Button) tutorial.findViewById(R.id.dialogProceedButton);
			// The listener gets the dialog so that it can close it.
			toDismiss.setOnClickListener(new BeatPersonDismissListener(this, tutorial));
			tutorial.show();
		}
	}

	/**
	 * Draws the picture, then the bruise map stretched over it in overlay.
	 */
	private void composeLayers() {
		Canvas canvas = new Canvas(layerBitmap3);
		// Wherever the picture is opaque it hides the previous composite, so the map is blended
		// onto the picture itself and not onto the last frame.
		canvas.drawBitmap(layerBitmap1, 0, 0, null);
		// The map is stretched to the whole picture; for example a 32 x 47 map over a 64 x 94
		// picture is doubled in each direction.
		Rect whole = new Rect(0, 0, layerBitmap3.getWidth(), layerBitmap3.getHeight());
		canvas.drawBitmap(layerBitmap2, null, whole, overlayPaint);
	}

	/**
	 * A finger down is a beat at the half-size point of the map. RedrawTask reposts itself, so it
	 * runs only while the finger is down.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touch coordinates are halved to reach the half-size map: a tap at (100, 240) puts
			// the circle at (50, 120).
			blurMap.drawColouredCircle(60, 20, 80, event.getX() / 2, event.getY() / 2, 20);
			// The map is fetched again after each circle, so composeLayers always draws what
			// getMap currently returns.
			layerBitmap2 = blurMap.getMap();
			composeLayers();
			canvasView.post(redrawTask);
			break;
		case MotionEvent.ACTION_UP:
			canvasView.removeCallbacks(redrawTask);
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view; returning false
		// on ACTION_DOWN would stop ACTION_UP from arriving, and redrawTask would never be
		// removed.
		return true;
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.msg_exit_confirmation));
		// With cancelling off, the dialog only closes through one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.ok), new ExitConfirmListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new BeatPersonCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
