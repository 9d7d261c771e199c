package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	ExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the activity keeps running.
		dialog.cancel();
	}
}
