/*
 * Shows the finished image whose path arrives in the "imagePath" extra, full-screen and locked to
 * portrait. The share and quit buttons get listeners that hold this activity. A one-time tutorial
 * dialog appears unless the "prefstep" preference is off. The back key does not leave at once; it
 * opens an exit confirmation whose positive button uses the same ExitConfirmListener as the main
 * screen.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class ShareImage extends Activity {

	private ImageView photoView;
	File imageFile;
	private Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shareimage);
		String imagePath = getIntent().getStringExtra("imagePath");
		// decodeFile returns null if the path is missing or cannot be decoded, and the view then
		// shows nothing.
		photo = BitmapFactory.decodeFile(imagePath);
		photoView = (ImageView) findViewById(R.id.imageView2);
		photoView.setImageBitmap(photo);

		photoView.invalidate();
		// Kept as a field, so anything handed this activity can reach the file being shown.
		imageFile = new File(imagePath);
		Button shareButton = (Button) findViewById(R.id.ib_shareButton);
		Button quitButton = (Button) findViewById(R.id.ib_quitButton);
		shareButton.setOnClickListener(new ShareClickListener(ShareImage.this));
		quitButton.setOnClickListener(new ShareBackListener(ShareImage.this));
		SharedPreferences sharepreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean prefShowStep = sharepreference.getBoolean("prefstep", true);
		// The default is true, so the tutorial shows until the preference is turned off.
		if (prefShowStep) {
			String message = getString(R.string.msg_share_image);
			String title = getString(R.string.msg_share_image_title);
			final Dialog tutorial = new Dialog(ShareImage.this);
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
			// ShareDismissListener is given the dialog it has to close.
			toDismiss.setOnClickListener(new ShareDismissListener(this, tutorial));
			tutorial.show();
		}

	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder exitConfirmationBuilder = new AlertDialog.Builder(ShareImage.this);
		String msg = getString(R.string.msg_exit_confirmation);
		exitConfirmationBuilder.setMessage(msg);
		// Only the two buttons can close this dialog; back and outside taps do not.
		exitConfirmationBuilder.setCancelable(false);
		String ok = getString(R.string.ok);
		String cancel = getString(R.string.cancel);
		exitConfirmationBuilder.setPositiveButton(ok, new ExitConfirmListener(ShareImage.this));
		// Unlike the main screen, the cancel button here uses ShareCancelListener.
		exitConfirmationBuilder.setNegativeButton(cancel, new ShareCancelListener(ShareImage.this));
		Dialog exitConfirmation = exitConfirmationBuilder.create();
		exitConfirmation.show();
	}
}
