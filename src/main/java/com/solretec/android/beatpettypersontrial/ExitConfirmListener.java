/*
 * A dialog button listener that finishes the activity it was built with; it ignores which button
 * was pressed and the dialog itself.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The OK of an exit confirmation: finishes the activity that asked.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
