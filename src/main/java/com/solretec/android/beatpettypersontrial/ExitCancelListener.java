/*
 * Negative button of the exit confirmation: it cancels the dialog, so the activity keeps running.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final Activity activity;
	
	ExitCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
