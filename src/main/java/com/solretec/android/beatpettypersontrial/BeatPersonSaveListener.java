package com.solretec.android.beatpettypersontrial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the visible screen to imagePath and moves on to BurnWhiteTiger; if nothing was written,
 * the screen stays.
 */
class BeatPersonSaveListener implements View.OnClickListener {

	final BeatPerson person;
	private final String imagePath;

	BeatPersonSaveListener(BeatPerson personVal, String imagePathVal) {
		person = personVal;
		imagePath = imagePathVal;
	}

	public void onClick(View v) {

		// The button bar is hidden first so the root-view screenshot leaves it out.
		person.buttonBar.setVisibility(View.INVISIBLE);

		View view = v.getRootView();
		view.setDrawingCacheEnabled(true);

		Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap screenshot = view.getDrawingCache();

		try (FileOutputStream fos = new FileOutputStream(
					imagePath)) {
			// Written as JPEG at quality 90, overwriting any earlier file at imagePath.
			if (!screenshot.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
				throw new IOException("JPEG not written");
			}
			fos.flush();

			// Recycle images and free them from memory
			if (person.layerBitmap1 != null) {
				person.layerBitmap1.recycle();
				person.layerBitmap1 = null;
			}
			if (person.layerBitmap2 != null) {
				person.layerBitmap2.recycle();
				person.layerBitmap2 = null;
			}
			if (person.layerBitmap3 != null) {
				person.layerBitmap3.recycle();
				person.layerBitmap3 = null;
			}
			if (screenshot != null) {
				screenshot.recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Nothing was saved: the screen stays, with Next shown again to retry.
			person.buttonBar.setVisibility(View.VISIBLE);
			Toast.makeText(person, R.string.msg_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		// Pass the completed image to new activity and finish current activity
		Intent showTiger = new Intent(person,
				BurnWhiteTiger.class);
		// NO_HISTORY keeps BurnWhiteTiger off the back stack, and finish() removes this screen.
		showTiger.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		showTiger.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		showTiger.putExtra("imagePath", imagePath);
		person.startActivity(showTiger);
		person.finish();
	}

};
