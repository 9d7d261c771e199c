/*
 * Opens the platform's image picker for any image type on behalf of a MainActivity, which receives
 * the chosen image in onActivityResult; on a device with no picker, the exception is only printed
 * and nothing opens.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	GalleryClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picked image's URI comes back in the result's data (code 3).
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		try {
			activity.startActivityForResult(i, 3);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
