/*
 * Launches a camera app to capture a photo into a new file on external storage, using request code
 * 1 so that MainActivity crops the photo when the result comes back.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CameraClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	CameraClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
		// The millisecond timestamp gives each capture its own name. The URI is stored on the
		// activity before launch so that the request 1 result can find the same file.
		activity.imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "petty_person_" + String.valueOf(System.currentTimeMillis()) +".jpg"));
		i.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
		try {
			i.putExtra("return-data", true);
			activity.startActivityForResult(i, 1);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
}
