/*
 * Opens with the JPEG path that MainActivity passes in the "imagePath" extra. The photo and pen
 * layer share one full-size root layout that has its drawing cache enabled. The options menu sends
 * colour and width codes to the pen view. The Next button's WriteNameSaveListener receives the
 * same path. A tutorial dialog appears first unless the "prefstep" preference is off.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Draws over the saved photo. A PenDrawView is layered on an ImageView in one RelativeLayout, and
 * Next appears after 3 seconds.
 */
public class WriteName extends Activity {

	private RelativeLayout rootLayout = null;
	/**
	 * Filled from the default display in onCreate, just before the pen view is built.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	private PenDrawView drawView = null;
	private ImageView photoView = null;
	Button nextButton = null;
	Bitmap photoBitmap;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootLayout = new RelativeLayout(this);
        // With the drawing cache on, getDrawingCache on the root can return one bitmap of the
        // photo plus the strokes.
        rootLayout.setDrawingCacheEnabled(true);
        // Both layers fill the parent, so strokes line up over the photo.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        photoView = new ImageView(this);
        String imagePath = getIntent().getStringExtra("imagePath");
    	// If the file cannot be decoded this is null, and the image view stays empty.
    	photoBitmap = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(photoBitmap);
        rootLayout.addView(photoView, params);
        // This must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Children draw in the order they are added, so the photo is at the bottom, the pen view
        // above it, and the Next button on top.
        setContentView(rootLayout);
        SharedPreferences sharepreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean prefShowStep = sharepreference.getBoolean("prefstep", true);
		if (prefShowStep) {
			String message = getString(R.string.msg_write_name);
			String title = getString(R.string.msg_write_name_title);
			final Dialog tutorial = new Dialog(WriteName.this);
			tutorial.requestWindowFeature(Window.FEATURE_NO_TITLE);
			tutorial.setContentView(R.layout.customdialog);
			ImageView image = (ImageView) tutorial.findViewById(R.id.dialogImage);
			image.setImageResource(R.drawable.ic_customdialog);
			TextView text = (TextView) tutorial.findViewById(R.id.dialogTitle);
			text.setText(title);
			TextView messageText = (TextView) tutorial.findViewById(R.id.dialogText);
			messageText.setText(message);
			Button toDismiss;
			toDismiss = (Button) tutorial.findViewById(R.id.dialogProceedButton);
			toDismiss.setOnClickListener(new WriteNameDismissListener(this, tutorial));
			tutorial.show();
		}
        // PenDrawView is given the full display size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The pen view gets the display's pixel size, not the photo's, so its surface covers the
        // whole screen.
        drawView = new PenDrawView(this,metrics.widthPixels,metrics.heightPixels);
        rootLayout.addView(drawView, params);
        drawView.setEnable(true);

        nextButton = new Button(this);
        nextButton.setBackgroundColor(getResources().getColor(R.color.gray));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nextButton.setText(R.string.button_next);
        // The listener receives the original file path, the same one decoded above.
        nextButton.setOnClickListener(new WriteNameSaveListener(this, imagePath));
        
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nextParams.setMargins(10, 10, 10, 10);
        nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        nextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        nextButton.setLayoutParams(nextParams);
        rootLayout.addView(nextButton);
        // The button takes part in layout but stays hidden until the delayed runnable reveals it.
        nextButton.setVisibility(View.INVISIBLE);
        // The delay is in milliseconds, and a Handler made on the main thread runs the runnable
        // there, so it may change views.
        new Handler().postDelayed(new WriteNameShowRunnable(this), 3*1000);
        
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu writeNameMenu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pencolour, writeNameMenu);
		// Returning true makes the pen colour menu show.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Colour codes 1 to 4 and width codes 5 and 6 are passed to PenDrawView unchanged.
		case R.id.pencolourred:
			drawView.setWriteColour(1);
			break;
		case R.id.pencolourgreen:
			drawView.setWriteColour(2);
			break;
		case R.id.pencolourblue:
			drawView.setWriteColour(3);
			break;
		case R.id.pencolourblack:
			drawView.setWriteColour(4);
			break;
		case R.id.penheadthick:
			drawView.setPenWidth(5);
			break;
		case R.id.penheadthin:
			drawView.setPenWidth(6);
			break;
		}
		// Returns false even after handling an item.
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the activity's reference to the photo bitmap before requesting a collection.
		photoBitmap = null;
		System.gc();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}
	
}
