/*
 * Starts the crop app the user chose. The tapped row index selects an AppItem, and its prepared
 * intent is launched with request code 2, which MainActivity treats as a finished crop.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

import java.util.ArrayList;

class CropAppClickListener implements DialogInterface.OnClickListener {
	
	private final ArrayList cropApps;
	final MainActivity activity;
	
	CropAppClickListener(MainActivity activity, ArrayList cropApps) {
		this.activity = activity;
		this.cropApps = cropApps;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppItem cropAppInfo = (AppItem) cropApps.get(which);
		activity.startActivityForResult(cropAppInfo.intent, 2);
	}
	
}
