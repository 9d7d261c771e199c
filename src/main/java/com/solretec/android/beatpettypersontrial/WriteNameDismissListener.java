/*
 * Closes the given dialog on click and does nothing else.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class WriteNameDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final WriteName writeName;

	WriteNameDismissListener(WriteName writeNameVal, Dialog dialogVal) {
		writeName = writeNameVal;
		dialog = dialogVal;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
};
