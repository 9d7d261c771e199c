/*
 * Drives the screens in order, MainActivity, WriteName, BeatPerson, BurnWhiteTiger, GetTriumph and
 * ShareImage, each toX method building the previous one, tapping Next and returning the intent
 * that screen started. Every call rebuilds the whole chain from the start, so the image file each
 * screen gets is really written by the screens before it. installCropApp, galleryImage and
 * cropResult supply what MainActivity needs from other apps; idle runs the main looper;
 * confirmExit answers an exit dialog.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Runs the screens one after the other as a user would, each on the previous screen's output. */
final class Flow {

	/**
	 * Not instantiable; every member is static.
	 */
	private Flow() {
	}

	/** A crop app on the device, as the host's package manager lists it. */
	static void installCropApp(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		// The activity name is the package plus ".Crop", for example "org.example.crop.Crop",
		// which MainActivityTest expects as the crop target.
		info.activityInfo.name = packageName + ".Crop";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.activityInfo.applicationInfo.nonLocalizedLabel = label;
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setType("image/*");
		// Only intents that match this CROP action with an image type resolve to the registered
		// app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(crop, info);
	}

	/** A picture in the device's gallery, as the media store holds it. */
	static Uri galleryImage() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "rival.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Inserting returns the new row's content URI; no image bytes are written.
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** The crop app's answer: the cropped bitmap in the "data" extra. */
	static Intent cropResult(int width, int height) {
		Intent result = new Intent();
		// The bitmap goes in the "data" extra, where MainActivity looks for the cropped picture.
		result.putExtra("data", Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		return result;
	}

	/** MainActivity: a gallery pick, cropped by the only crop app; returns the WriteName intent. */
	static Intent toWriteName() {
		installCropApp("org.example.crop", "Crop");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.ib_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// Code 3 comes from GalleryClickListener; code 2 below is the crop request that follows
		// the pick.
		assertEquals(3, pick.requestCode);
		Intent picked = new Intent().setData(galleryImage());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, picked);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropResult(64, 94));
		return shadow.getNextStartedActivity();
	}

	static void idle(long millis) {
		// Runs every task due within the given time; idle(0) runs only those already due, such as
		// messages posted by dialog buttons.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Intent toBeatPerson() {
		WriteName writeName = Robolectric.buildActivity(WriteName.class, toWriteName()).setup().get();
		// 3000 ms lets the delayed task show WriteName's Next button before it is clicked; the
		// same holds for BeatPerson below.
		idle(3000);
		writeName.nextButton.performClick();
		return shadowOf(writeName).getNextStartedActivity();
	}

	static Intent toBurnWhiteTiger() {
		BeatPerson person = Robolectric.buildActivity(BeatPerson.class, toBeatPerson()).setup().get();
		idle(3000);
		person.findViewById(R.id.ib_nextButton).performClick();
		return shadowOf(person).getNextStartedActivity();
	}

	static Intent toGetTriumph() {
		ActivityController<BurnWhiteTiger> burn = Robolectric.buildActivity(BurnWhiteTiger.class, toBurnWhiteTiger()).setup();
		burn.get().nextButton.performClick();
		// Pausing stops the game thread before the chain moves on.
		burn.pause();
		return shadowOf(burn.get()).getNextStartedActivity();
	}

	static Intent toShareImage() {
		GetTriumph triumph = Robolectric.buildActivity(GetTriumph.class, toGetTriumph()).setup().get();
		triumph.findViewById(R.id.ib_nextButton2).performClick();
		return shadowOf(triumph).getNextStartedActivity();
	}

	/** Answers the newest exit confirmation, then tells whether the screen is finishing. */
	static boolean confirmExit(Activity activity, int button) {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msg_exit_confirmation), shadowOf(confirm).getMessage().toString());
		confirm.getButton(button).performClick();
		// The click's dismissal is posted to the main looper, so the looper is run before
		// isShowing is checked.
		idle(0);
		assertFalse(confirm.isShowing());
		return activity.isFinishing();
	}
}
