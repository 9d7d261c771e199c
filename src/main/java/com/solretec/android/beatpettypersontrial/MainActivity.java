/*
 * Drives the main screen. A photo is captured or picked, cropped by an external crop app, saved as
 * a JPEG under external storage, and then handed to WriteName by its path. The listener and
 * handler objects each hold this activity and call back into its methods and fields, so imageUri,
 * pendingBitmap and the selection fields are shared state between them. Request codes link the
 * steps: 1 is a camera capture, 3 an image whose URI comes back in the result data, 2 a crop, and
 * 4 a bitmap already placed in pendingBitmap. onActivityResult routes each code to the next step.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Saved files are named by local time to the second, with dots separating the time parts.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
	/**
	 * Read once, when the activity object is constructed.
	 */
	private String sdCardPath = Environment.getExternalStorageDirectory().toString();
	
	/**
	 * These defaults are replaced by the real display size in onCreate, before startCrop can read
	 * them.
	 */
	private int screenHeight = 800;
	private int screenWidth = 1280;
	
	/* Select Image */
	public boolean isTrial = true;
	public int dollSource = 1;
	public int gender = 1;
	public int pptType = 1;
	
	ImageView dollView;
	ImageView headlineView;

	private String fileName = "beatpettyperson.jpg";
	/**
	 * Set by the camera click and by request 3, read by startCrop and by the crop result, and set
	 * to null by the crop chooser's cancel listener.
	 */
	Uri imageUri;
	public ImageButton paperDollButton;
	File photoDir;
	File savedFile;
	public Handler genderHandler;
	public Handler typeHandler;
	public Handler resultHandler;
	/**
	 * Request 4 saves this bitmap, so it must be set before that result arrives.
	 */
	public Bitmap pendingBitmap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		SharedPreferences sharepreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The tutorial shows unless the "prefstep" preference has been turned off, because the
		// default is true.
		boolean prefShowStep = sharepreference.getBoolean("prefstep", true);
		if (prefShowStep) {
			String message = getString(R.string.msg_select_image);
			String title = getString(R.string.msg_select_image_title);
			final Dialog tutorial = new Dialog(MainActivity.this);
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
			toDismiss.setOnClickListener(new MainDismissListener(this, tutorial));
			tutorial.show();
		}
		// Pixel size of the display, used later to size the crop request.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth  = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		ImageButton galleryButton = (ImageButton) findViewById(R.id.ib_gallery);
		ImageButton cameraButton = (ImageButton) findViewById(R.id.ib_camera);
		paperDollButton = (ImageButton) findViewById(R.id.ib_paperdoll);
		galleryButton.setOnClickListener(new GalleryClickListener(MainActivity.this));
		cameraButton.setOnClickListener(new CameraClickListener(MainActivity.this));
		paperDollButton.setOnClickListener(new PaperDollClickListener(this));
		// These handlers are created on the main thread, so their messages run there. They exist
		// only after onCreate, so nothing may post to them earlier.
		genderHandler = new GenderHandler(this);
		typeHandler = new TypeHandler(this);
		resultHandler = new DollCompositeHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder exitConfirmationBuilder = new AlertDialog.Builder(MainActivity.this);
		String msg = getString(R.string.msg_exit_confirmation);
		exitConfirmationBuilder.setMessage(msg);
		// Back and outside taps cannot dismiss the dialog; only its two buttons close it.
		exitConfirmationBuilder.setCancelable(false);
		String ok = getString(R.string.ok);
		String cancel = getString(R.string.cancel);
		exitConfirmationBuilder.setPositiveButton(ok, new ExitConfirmListener(MainActivity.this));
		exitConfirmationBuilder.setNegativeButton(cancel, new ExitCancelListener(MainActivity.this));
		Dialog exitConfirmation = exitConfirmationBuilder.create();
		exitConfirmation.show();
	}

	private void ensurePhotoDir() {
		// The folder sits directly under external storage, not under DCIM.
		photoDir = new File (sdCardPath + "/BeatPettyPerson");
		if(!photoDir.exists()) {
			// A failure is only logged. The later write then fails, and saveBitmap reports it with
			// a toast.
			if(!photoDir.mkdirs())
				Log.e("BeatPetty.class", "Create dir in DCIM failed");
		}
	}

	/**
	 * savedFile gets no extension here; writeJpeg appends ".jpg". Callers must add ".jpg"
	 * themselves to reach the real file. If nothing was saved, a toast tells the user and false
	 * is returned.
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		// A second save within the same second produces the same name and overwrites the earlier
		// file.
		fileName = dateFormat.format(new Date());
		savedFile = new File(photoDir + File.separator + fileName);

		if (!writeJpeg(bitmap, savedFile.getAbsolutePath())) {
			Toast.makeText(this, R.string.msg_save_failed, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Writes at JPEG quality 90 to fileName + ".jpg". Any exception, including failing to open the
	 * file, is printed, and false tells the caller that nothing was saved.
	 */
	private boolean writeJpeg(Bitmap bitmap, String fileName) {
		// The stream is closed by try-with-resources, whether or not compressing succeeds.
		try (FileOutputStream out = new FileOutputStream(fileName + ".jpg")) {
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return written;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, such as the user backing out, is ignored, and imageUri is left
		// as it was.
		if(resultCode == RESULT_OK) {

			switch(requestCode) {
			// Subactivity finish with picking or capturing a PPT image,
			// the next step is to crop the image.
			case 1:
				// CameraClickListener set imageUri before launching, so the crop reads the
				// captured file.
				startCrop();
				break;
			case 3:
				// The picked image's URI replaces imageUri before cropping.
				imageUri = data.getData();
				startCrop();
				break;
				// Subactivity finish with cropping PPT image.
			case 2: {
				// The crop app returns its bitmap under "data" because startCrop asked for
				// return-data.
				Bundle extras = data.getExtras();
				Bitmap photo = null;
				if (extras != null)
					photo = (Bitmap) extras.getParcelable("data");							
				// Remove the temporary image
				File file = new File (imageUri.getPath());
				if (file.exists()) {
					file.delete();
				}
				ensurePhotoDir();
				// If the crop returned no bitmap, compress throws inside writeJpeg. The catch
				// turns that into false, so a toast shows and WriteName is not started.
				if (!saveBitmap(photo))
					break;
				// WriteName decodes the saved JPEG from this path.
				Intent writeActivity = new Intent(MainActivity.this, WriteName.class);
				writeActivity.putExtra("imagePath", savedFile.getAbsolutePath() + ".jpg");
				startActivity(writeActivity);
				break;
			}
			case 4: {
				ensurePhotoDir();
				// Same save-and-open path as the crop result, but using a bitmap prepared
				// elsewhere.
				if (!saveBitmap(pendingBitmap))
					break;
				Intent writeActivity = new Intent(MainActivity.this, WriteName.class);
				writeActivity.putExtra("imagePath", savedFile.getAbsolutePath() + ".jpg");
				startActivity(writeActivity);
				break;
			}
			}
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.exit:
			// Exit reuses the same confirmation dialog as the back key.
			onBackPressed();
			break;
		case R.id.preference:
			// Opens whatever activity handles this action string.
			Intent i = new Intent("com.solretec.android.beatpettyperson.PREFS");
			startActivity(i);
			break;
		}
		// Returns false even for the items it handled.
		return false;
	}

	private void startCrop() {
		ArrayList<AppItem> cropApps = new ArrayList<AppItem>();
		// Crop intent
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		// Finds every activity that accepts the crop action for images.
		List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
		int size = resolveInfoList.size();
		// With no crop app, only a toast is shown and the flow stops at this point.
		if(size == 0) {
			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
		} else {
			intent.setData(imageUri);
			// The output size is a fifth of the screen. For example, 1280x800 gives 256x160, and
			// the aspect is 256:160, which keeps the screen's proportions.
			int cropWidth = screenWidth/5;
			int cropHeight = screenHeight/5;
			int aspectX = screenWidth/5;
			int aspectY = screenHeight/5;
			intent.putExtra("outputX", cropWidth);
			intent.putExtra("outputY", cropHeight);
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("scale", true);
			// Asks the crop app to return the bitmap in the result, where request 2 reads it.
			intent.putExtra("return-data", true);
			// A single crop app is started directly, with no chooser.
			if(size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = resolveInfoList.get(0);
				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				startActivityForResult(i, 2);
			} else {
				// Each app gets its own copy of the intent with its component set, so a choice
				// launches exactly that app.
				for(ResolveInfo res : resolveInfoList) {
					final AppItem cropAppInfo = new AppItem(MainActivity.this);
					cropAppInfo.name = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					cropAppInfo.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					cropAppInfo.intent = new Intent(intent);
					cropAppInfo.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
					cropApps.add(cropAppInfo);
				}
				// The adapter and the click listener share cropApps, so a row index maps to the
				// same AppItem in both.
				AppListAdapter cropAdapter = new AppListAdapter(MainActivity.this, getApplicationContext(), cropApps);
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("Choose Crop Apps");
				builder.setAdapter(cropAdapter, new CropAppClickListener(MainActivity.this, cropApps));
				// Cancelling the chooser deletes the image at imageUri and clears the field.
				builder.setOnCancelListener(new CropCancelListener(MainActivity.this));
				AlertDialog pickAppsToCrop = builder.create();
				pickAppsToCrop.show();
			}

		}

	}

	/**
	 * Reached through genderHandler messages. One SexClickListener holding the dialog serves all
	 * three buttons.
	 */
	public void showGenderDialog() {
		Dialog genderDialog = new Dialog(this);
		genderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		genderDialog.setContentView(R.layout.dialog_gender_selection);

		Button male = (Button) genderDialog.findViewById(R.id.dialog_ppt_sex_male);
		Button female = (Button) genderDialog.findViewById(R.id.dialog_ppt_sex_female);
		Button unknown = (Button) genderDialog.findViewById(R.id.dialog_ppt_sex_unknown);
		
		SexClickListener genderSelectionListener = new SexClickListener(this, genderDialog);

		male.setOnClickListener(genderSelectionListener);
		female.setOnClickListener(genderSelectionListener);
		unknown.setOnClickListener(genderSelectionListener);

		genderDialog.show();
	}

	/**
	 * Reached through typeHandler messages. One PptTypeChoiceListener holding the dialog serves
	 * all six type buttons.
	 */
	public void showTypeDialog() {
		Dialog typeDialog = new Dialog(this);
		typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		typeDialog.setContentView(R.layout.dialog_type_selection);

		Button customize = (Button) typeDialog.findViewById(R.id.dialog_ppt_type_customize);
		Button rivalInLove = (Button) typeDialog.findViewById(R.id.dialog_ppt_type_rival_in_love);
		Button homeWrecker= (Button) typeDialog.findViewById(R.id.dialog_ppt_type_home_wrecker);
		Button gossiper = (Button) typeDialog.findViewById(R.id.dialog_ppt_type_gossiper);
		Button boss = (Button) typeDialog.findViewById(R.id.dialog_ppt_type_boss);
		Button workParties = (Button) typeDialog.findViewById(R.id.dialog_ppt_type_work_parties);

		PptTypeChoiceListener typeSelectionListener = new PptTypeChoiceListener(this, typeDialog);
		customize.setOnClickListener(typeSelectionListener);
		rivalInLove.setOnClickListener(typeSelectionListener);
		homeWrecker.setOnClickListener(typeSelectionListener);
		gossiper.setOnClickListener(typeSelectionListener);
		boss.setOnClickListener(typeSelectionListener);
		workParties.setOnClickListener(typeSelectionListener);

		typeDialog.show();
	}
	
	public void showPaperDollDialog() {
		// DollCompositeHandler drops both views after each composite, so each pass gets new ones.
		dollView = new ImageView(MainActivity.this);
		headlineView = new ImageView(MainActivity.this);
		String msg = null;
		// The header text depends on whether this is the trial build.
		if (isTrial)
			msg = getString(R.string.msg_select_paper_doll_trial);
		else 
			msg = getString(R.string.msg_select_paper_doll);
		Dialog paperDollDialog = new Dialog(this);
		paperDollDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		paperDollDialog.setContentView(R.layout.dialog_doll_selection);
		((TextView) paperDollDialog.findViewById(R.id.tv_ppd_header)).setText(msg);
		ImageButton source1 = (ImageButton) paperDollDialog.findViewById(R.id.ib_source1);
		ImageButton source2 = (ImageButton) paperDollDialog.findViewById(R.id.ib_source2);
		ImageButton source3 = (ImageButton) paperDollDialog.findViewById(R.id.ib_source3);
		ImageButton source4 = (ImageButton) paperDollDialog.findViewById(R.id.ib_source4);
		ImageButton source5 = (ImageButton) paperDollDialog.findViewById(R.id.ib_source5);
		ImageButton source6 = (ImageButton) paperDollDialog.findViewById(R.id.ib_source6);
		// One listener holding the dialog serves all six source buttons.
		View.OnClickListener sourceSelectionListener = new DollSourceClickListener(this, paperDollDialog);
		source1.setOnClickListener(sourceSelectionListener);
		source2.setOnClickListener(sourceSelectionListener);
		source3.setOnClickListener(sourceSelectionListener);
		source4.setOnClickListener(sourceSelectionListener);
		source5.setOnClickListener(sourceSelectionListener);
		source6.setOnClickListener(sourceSelectionListener);
		paperDollDialog.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// System.gc only requests a collection; it does not force one.
		System.gc();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}
}
