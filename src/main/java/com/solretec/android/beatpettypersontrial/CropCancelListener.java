package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

import java.io.File;

class CropCancelListener implements DialogInterface.OnCancelListener {
	
	final MainActivity activity;
	
	CropCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Deletes the image and clears imageUri, so no later step reuses a removed image.
		if(activity.imageUri != null) {
			// A camera photo is a plain file that no provider serves, so it is deleted directly.
			if ("file".equals(activity.imageUri.getScheme())) {
				new File(activity.imageUri.getPath()).delete();
			} else {
				activity.getContentResolver().delete(activity.imageUri, null, null);
			}
			activity.imageUri = null;
		}
	}
	
	
}
