package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

class CropCancelListener implements DialogInterface.OnCancelListener {
	
	final MainActivity activity;
	
	CropCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Deletes the image and clears imageUri, so no later step reuses a removed image.
		if(activity.imageUri != null) {
			activity.getContentResolver().delete(activity.imageUri, null, null);
			activity.imageUri = null;
		}
	}
	
	
}
