/*
 * Runs a drag game where onCreate decodes every bitmap and computes fixed screen positions from
 * the display size and from the first frame of each animation list. It then passes this activity
 * to a GameSurfaceView, which it adds to the layout's FrameLayout, and to a BurnHandler kept in
 * timerHandler. In the full version, onTouch moves tigerX/tigerY with the finger and sets burning
 * once the tiger's box lies wholly inside the flame's box. Positions, frame counters and flags
 * live in package-visible fields. onResume starts the view's loop and onPause stops it, so the
 * loop runs only while the activity is in the foreground.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/* ══════════════════════════════════════════════════════════════
   Burn White Tiger  (burnwhitetiger.xml)

   Player drags the white tiger over the flame to burn it.

   In the trial version a touch on the game view shows the
   buy dialog instead.
   ══════════════════════════════════════════════════════════════ */
public class BurnWhiteTiger extends Activity implements OnTouchListener 
{
	/** For trial version */
	public boolean isTrialVersion = true;
	/**
	 * Set in onCreate and then shifted by each drag delta in onTouch; the values are not clamped,
	 * so the tiger can be dragged partly off the screen.
	 */
	float tigerX;  // top left of tiger image
	float tigerY;

	/**
	 * True only between an ACTION_DOWN inside the tiger's box and the next ACTION_UP; move events
	 * are ignored while it is false.
	 */
	boolean touching = false;

	/**
	 * Last finger position seen; each move adds the difference from it to the tiger position and
	 * then overwrites it.
	 */
	float touchX = 0;
	float touchY = 0;
	/**
	 * Gap in pixels used by the placement in onCreate; for example, the tiger sits margin * 3 = 60
	 * pixels above the bottom edge.
	 */
	float margin = 20;
	
	/**
	 * Lists of Bitmap. Frames play in the order they are added below,
	 * and the first frame of each list sets the size used for placement and hit tests.
	 */
	ArrayList<Bitmap> whiteTigerFrames = new ArrayList<Bitmap>();
	/**
	 * Filled in onCreate with 19 bitmaps, ic_burntiger0 through ic_burntiger18, in that order.
	 */
	ArrayList<Bitmap> burnTigerFrames = new ArrayList<Bitmap>();
	/**
	 * Filled in onCreate with 17 bitmaps, ic_flame00 through ic_flame16; its first frame also
	 * defines the box that the tiger must fit inside to start burning.
	 */
	ArrayList<Bitmap> fireFrames = new ArrayList<Bitmap>();

	Button nextButton;
	/**
	 * Shows the message as a long toast in the given context.
	 */
	final void showToast(Context context, String message) 
	{
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, message, duration);
		toast.show();
	}
	
	/**
	 * The dialog is not cancelable, so the back key or a touch outside it cannot close it; only
	 * the OK or Cancel listener ends it.
	 */
	@Override
	public void onBackPressed() 
	{
		// Verify if user really want to exit
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.msg_exit_confirmation));
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.ok), new ExitConfirmListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new ExitCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();


	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so these calls have to stay
		// ahead of that line.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.burnwhitetiger);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The preference defaults to true, so the instruction dialog appears unless the user has
		// turned the preference off.
		boolean prefShowStep = prefs.getBoolean("prefstep", true);
	
		// Display instruction information
		if (prefShowStep)
		{
			String msg = getString(R.string.msg_burn_white_tiger);
			String title = getString(R.string.msg_burn_white_tiger_title);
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
			proceedButton.setOnClickListener(new BurnProceedListener(this, dialog));
			dialog.show();
		}

	    // Get the screen width and height
	    screenWidth = getResources().getDisplayMetrics().widthPixels;
	    // Both values are int pixels, so the placement arithmetic below uses integer division
	    // where only ints are involved.
	    screenHeight = getResources().getDisplayMetrics().heightPixels;
	    
		// Get the image path from the intent
		Intent intent = getIntent();
		// getStringExtra returns null when the intent has no such extra.
		imagePath = intent.getStringExtra("imagePath");
				
		getSystemService(Context.VIBRATOR_SERVICE);
	
		nextButton = (Button) findViewById(R.id.ib_nextButton2);
		// Set the actions for button presses
		nextButton.setOnClickListener(new OpenTriumphListener(this));
		
		// The game view is built with this activity in both arguments, and the activity is its
		// touch listener, so all of its input goes through onTouch.
		gameView = new GameSurfaceView(this, this);
		gameView.setOnTouchListener(this);
		
	    frameLayout = (FrameLayout)this.findViewById(R.id.frameLayout); 
	    // addView appends the game view as the last child, so it is drawn above the layout's
	    // existing children.
	    frameLayout.addView(gameView);
	    
	
	    porkImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pork);
	    blankPorkImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_blankpork);
	    whiteTigerBlankImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_whitetigerblank);
	    
	    tigerCount2Image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tigercount2);
	    tigerCount1Image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tigercount1);
	  
	    scent0Image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scent0);
	    scent1Image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scent1);
	    
	    fire0Image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fire0);
	    fire1Image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_fire1);
	  
	    // Load white tiger images
	    Bitmap whiteTigerImage0 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_whitetiger0);
	    // The order of the add calls is the play order, and index 0 supplies the width and height
	    // used for centring and for the hit tests.
	    whiteTigerFrames.add(whiteTigerImage0);
	    Bitmap whiteTigerImage1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_whitetiger1);
	    whiteTigerFrames.add(whiteTigerImage1);
	    Bitmap whiteTigerImage2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_whitetiger2);
	    whiteTigerFrames.add(whiteTigerImage2);
	    Bitmap whiteTigerImage3 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_whitetiger3);
	    whiteTigerFrames.add(whiteTigerImage3); 
	    Bitmap whiteTigerImage4 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_whitetiger4);
	    whiteTigerFrames.add(whiteTigerImage4);
	    
	    // Load burn tiger images
	    Bitmap burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger0);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger1);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger2);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger3);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger4);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger5);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger6);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger7);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger8);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger9);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger10);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger11);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger12);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger13);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger14);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger15);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger16);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger17);
	    burnTigerFrames.add(burnTigerImage);
	    burnTigerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_burntiger18);
	    burnTigerFrames.add(burnTigerImage);
	    
	    // Flame frames are added in numeric order; only fireFrames.get(0) is used for sizes.
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame00));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame01));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame02));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame03));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame04));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame05));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame06));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame07));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame08));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame09));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame10));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame11));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame12));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame13));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame14));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame15));
	    fireFrames.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flame16));
		
	    // Centres the tiger horizontally; for example, a screen width of 480 and a frame width of
	    // 121 give 240 - 60 = 180, because both divisions are integer.
	    tigerX = screenWidth/2 - whiteTigerFrames.get(0).getWidth()/2;
	    tigerY = screenHeight - whiteTigerFrames.get(0).getHeight() - (margin * 3);

	    // Places the flame against the right edge with a 20-pixel margin, with its bottom 50
	    // pixels below the screen's vertical midpoint; for example, a height of 800 and a frame
	    // height of 200 give fireY = 400 - 200 + 50 = 250.
	    fireX = screenWidth - fireFrames.get(0).getWidth() - margin;
	    fireY = (screenHeight/2 - fireFrames.get(0).getHeight()) + 50;
	    
	    porkX = margin;
	    // Puts the pork image at the left margin, centred vertically.
	    porkY = screenHeight/2 - porkImage.getHeight()/2;
	    
	    // Centres the scent image horizontally, shifted half a margin (10 pixels) to the left, and
	    // places it one margin from the top.
	    scentX = screenWidth/2 - scent0Image.getWidth()/2 - (margin/2);
	    scentY = margin;
	    
	    // Places the counter image in the bottom-right corner, one margin in from each edge.
	    tigerCount2X = screenWidth - tigerCount2Image.getWidth() - margin;
	    tigerCount2Y = screenHeight - tigerCount2Image.getHeight() - margin;
	    
	    // Created last, after every bitmap and position field has been set.
	    timerHandler = new BurnHandler(this);
	}

	public Handler timerHandler;
	Vibrator vibrator;
	boolean burning = false;
	boolean extinguished = false;
	/**
	 * Starts at 19, which equals the size of burnTigerFrames; onTouch resets it to 0 only when it
	 * still holds 19.
	 */
	int animationFrame = 19;
	int whiteTigerFrame = 0;
	int burnsLeft = 3;
	int scentFrame = 0;
	int fireFrame = 0;
	int frontFireFrame = 0;
	int porkFramesLeft = 30;
	
	GameSurfaceView gameView;
	FrameLayout frameLayout;
	Bitmap porkImage;
	Bitmap blankPorkImage;
	Bitmap whiteTigerBlankImage;
	Bitmap tigerCount2Image;
	Bitmap tigerCount1Image;
	Bitmap scent0Image;
	Bitmap scent1Image;
	Bitmap fire0Image;
	Bitmap fire1Image;
	String imagePath;
	int screenWidth;
	int screenHeight;
    float porkX;
    float porkY;
    float scentX;
    float scentY;
    float fireX; // top left of flame image
	float fireY;
	float tigerCount2X;
	float tigerCount2Y;

	/* ── Lifecycle ─────────────────────────────────────────────── */

	@Override
	public void onDestroy() 
	{
		if (vibrator != null)
		{
			vibrator.cancel();
		}
		super.onDestroy();
		System.gc();
	}

	/**
	 * stopLoop and startLoop pair up across pause and resume; gameView is non-null here because
	 * onCreate always runs before the first onResume.
	 */
	@Override protected void onPause()  { super.onPause();  gameView.stopLoop();  System.gc(); }
	@Override protected void onResume() { super.onResume(); gameView.startLoop(); }

	/* ══════════════════════════════════════════════════════════
	   Input handling
	   ══════════════════════════════════════════════════════════ */

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		
		// Stays false in the trial branch, so the event is passed on to the view's own touch
		// handling.
		boolean result = false;
		if (isTrialVersion)
		{
			String msg = getString(R.string.msg_buy_full_version);
			String title = getString(R.string.msg_buy_full_version_title);
			// A new buy dialog is created and shown for every touch event that reaches this
			// branch.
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
			continueButton.setOnClickListener(new BurnContinueListener(this, dialog));
			
			dialog.show();		
		}
		else
		{
			// Coordinates are relative to the game view, the same space as tigerX/tigerY.
			float x = event.getX();
			float y = event.getY();
			
		    switch(event.getAction())
		    {
	
		    	case MotionEvent.ACTION_DOWN:
				      // Start dragging when the touch is on the tiger
				      if (x > tigerX && x < tigerX + whiteTigerFrames.get(0).getWidth() &&
				    		  y > tigerY && y < tigerY + whiteTigerFrames.get(0).getHeight())
				      {
				    	  touching = true;
				    	  touchX = x;
				    	  touchY = y;
				      }
				      break;
		    	case MotionEvent.ACTION_UP:
						touching = false;
						break;
				case MotionEvent.ACTION_MOVE:
						if (touching)
						{
							// Moves the tiger by the finger's travel since the last event; for
							// example, touchX 150 followed by x 170 moves tigerX 20 to the right.
							tigerX = tigerX + x - touchX;
							tigerY = tigerY + y - touchY;
							touchX = x;
							touchY = y;
							// Start burning once the tiger lies inside the flame
							if (tigerX > fireX && 
									tigerX + whiteTigerFrames.get(0).getWidth() < fireX + fireFrames.get(0).getWidth() &&
									tigerY > fireY && 
									tigerY + whiteTigerFrames.get(0).getHeight() < fireY + fireFrames.get(0).getHeight() &&
									extinguished == false)
							{
								burning = true;
								// Restarts the counter only from 19, so a drag that enters the
								// flame again while it is below 19 leaves it running.
								if (animationFrame == 19)
								{
									animationFrame = 0;
								}
							}
						}
						break;
				}
			// Consuming the event keeps later move and up events of the same gesture coming to
			// this listener.
			result = true;
			}	
		return result;
	}






}
