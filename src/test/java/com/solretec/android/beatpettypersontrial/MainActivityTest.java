/*
 * Checks MainActivity's way from a photo to WriteName: a gallery pick or a camera shot goes to a
 * crop app, and the returned bitmap is saved and passed on in "imagePath". Crop apps are
 * registered through Flow; with none a toast shows, and with several a chooser lists them, whose
 * cancel deletes the image and clears imageUri. The menu's exit and Back share one confirmation
 * dialog, and the preferences item opens Prefs by its action.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;
	private ShadowActivity shadow;

	@Before
	public void setUp() {
		// Each test gets a new activity and shadow.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadow = shadowOf(main);
	}

	/**
	 * The saved file must be a .jpg in BeatPettyPerson under external storage, start with the JPEG
	 * start marker FF D8, and keep the 64 px width of the crop result.
	 */
	private static void assertSavedAndOpensWriteName(Intent writeName) throws Exception {
		assertEquals(WriteName.class.getName(), writeName.getComponent().getClassName());
		File saved = new File(writeName.getStringExtra("imagePath"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "BeatPettyPerson"), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".jpg"));
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(Files.readAllBytes(saved.toPath()), 2));
		assertEquals(64, BitmapFactory.decodeFile(saved.getPath()).getWidth());
	}

	@Test
	public void galleryPhotoIsCroppedSavedAndOpensWriteName() throws Exception {
		Flow.installCropApp("org.example.crop", "Crop");
		main.findViewById(R.id.ib_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(3, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Flow.galleryImage();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		// The crop gets the picked URI and goes straight to the only registered app, with no
		// chooser.
		assertEquals(picked, crop.intent.getData());
		assertEquals("org.example.crop.Crop", crop.intent.getComponent().getClassName());
		// Asks the crop app to return the bitmap in the result instead of writing it to a file.
		assertTrue(crop.intent.getBooleanExtra("return-data", false));
		// A crop answer without a bitmap saves nothing, so WriteName does not open.
		shadow.clearNextStartedActivities();
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertNull(shadow.getNextStartedActivity());
		assertEquals(main.getString(R.string.msg_save_failed), ShadowToast.getTextOfLatestToast());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, Flow.cropResult(64, 94));
		assertSavedAndOpensWriteName(shadow.getNextStartedActivity());
	}

	@Test
	public void cameraPhotoIsCroppedSavedAndOpensWriteName() throws Exception {
		Flow.installCropApp("org.example.crop", "Crop");
		main.findViewById(R.id.ib_camera).performClick();
		ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
		assertEquals(1, capture.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera writes to main.imageUri, and the crop then gets that same URI, because the
		// camera's result intent is null.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(main.imageUri, output);
		shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals(output, crop.intent.getData());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, Flow.cropResult(64, 94));
		assertSavedAndOpensWriteName(shadow.getNextStartedActivity());
	}

	@Test
	public void withoutCropAppOnlyAToastShows() {
		main.findViewById(R.id.ib_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Flow.galleryImage()));
		// With no app matching the crop intent, only a toast shows and no crop is started.
		assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivityForResult());
	}

	@Test
	public void severalCropAppsAreChosenFromAListAndCancelDeletesTheImage() throws Exception {
		Flow.installCropApp("org.example.crop", "First crop");
		Flow.installCropApp("org.example.other", "Second crop");
		Uri picked = Flow.galleryImage();
		main.findViewById(R.id.ib_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Crop Apps", shadowOf(chooser).getTitle().toString());
		ListView list = chooser.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// The adapter's row for the second app shows that app's label and an icon.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Second crop", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable());
		// Picking row 1 sends the crop to the second app's activity.
		shadowOf(chooser).clickOnItem(1);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals("org.example.other.Crop", crop.intent.getComponent().getClassName());
		assertEquals(picked, crop.intent.getData());

		// Cancelling the chooser instead deletes the image and forgets it.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// The cancel handler runs from the looper, so the deletion is checked only after idling.
		Flow.idle(0);
		assertTrue(shadowOf(main.getContentResolver()).getDeletedUris().contains(picked));
		assertNull(main.imageUri);

		// A camera photo is a plain file, and cancelling deletes that file.
		main.findViewById(R.id.ib_camera).performClick();
		ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
		// A camera URI is a file path, so the file the camera would write is created here for the
		// cancel to delete.
		File photo = new File(main.imageUri.getPath());
		assertTrue(photo.createNewFile());
		shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		Flow.idle(0);
		assertFalse(photo.exists());
		assertNull(main.imageUri);
	}

	@Test
	public void exitAndBackConfirmAndPreferencesOpensSettings() {
		// The exit menu item shows the same confirmation as Back; its negative button leaves the
		// activity running.
		shadow.clickMenuItem(R.id.exit);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.msg_exit_confirmation), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Flow.idle(0);
		assertFalse(confirm.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Flow.idle(0);
		assertTrue(main.isFinishing());

		shadow.clickMenuItem(R.id.preference);
		Intent prefs = shadow.getNextStartedActivity();
		assertEquals("com.solretec.android.beatpettyperson.PREFS", prefs.getAction());
		// Resolving the action proves the manifest maps it to Prefs.
		assertNotNull(main.getPackageManager().resolveActivity(prefs, 0));
		assertEquals(Prefs.class.getName(), main.getPackageManager().resolveActivity(prefs, 0).activityInfo.name);
	}
}
