/*
 * Saves the visible screen as a JPEG to imagePath and then opens BeatPerson with that path. The
 * root view's drawing cache supplies the capture. If the save works, the photo bitmap is recycled
 * and WriteName finishes. If anything fails, the Next button comes back, a toast reports the
 * failure and the screen stays.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

class WriteNameSaveListener implements View.OnClickListener {

	final WriteName writeName;
	private final String imagePath;

	WriteNameSaveListener(WriteName writeNameVal, String imagePathVal) {
		writeName = writeNameVal;
		imagePath = imagePathVal;
	}

	public void onClick(View v) {

		// Hidden before the capture so that the button does not show in the saved image.
		writeName.nextButton.setVisibility(View.INVISIBLE);

		View view = v.getRootView();
		view.setDrawingCacheEnabled(true);

		Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap screenshot = view.getDrawingCache();

		try (FileOutputStream fos = new FileOutputStream(
					imagePath)) {
			// compress returns false when it could not write the image, and this is turned into an
			// exception so the failure path runs.
			if (!screenshot.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
				throw new IOException("JPEG not written");
			}
			fos.flush();

			// Recycle images and free them from memory
			if (writeName.photoBitmap != null) {
				writeName.photoBitmap.recycle();
				// Set to null after recycling, so later checks do not use a recycled bitmap.
				writeName.photoBitmap = null;
			}
			if (screenshot != null) {
				screenshot.recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Nothing was saved: the screen stays, with Next shown again to retry.
			writeName.nextButton.setVisibility(View.VISIBLE);
			Toast.makeText(writeName, R.string.msg_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		// Pass the completed image to new activity and finish current activity
		Intent showBeatPerson = new Intent(writeName,
				BeatPerson.class);
		showBeatPerson.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		showBeatPerson.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// BeatPerson gets only the file path, not the bitmap, and reads the image from there.
		showBeatPerson.putExtra("imagePath", imagePath);
		writeName.startActivity(showBeatPerson);
		writeName.finish();
	}

};
