/*
 * Closes the given dialog on click and does nothing else.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class BurnProceedListener implements View.OnClickListener {
	private final Dialog dialog;
	final BurnWhiteTiger tiger;

	BurnProceedListener(BurnWhiteTiger tigerVal, Dialog dialogVal) {
		tiger = tigerVal;
		dialog = dialogVal;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
};
