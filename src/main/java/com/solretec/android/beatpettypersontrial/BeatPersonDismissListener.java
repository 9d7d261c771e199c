/*
 * Closes the given dialog when its view is clicked; the BeatPerson reference is held but not read.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class BeatPersonDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final BeatPerson person;

	BeatPersonDismissListener(BeatPerson personVal, Dialog dialogVal) {
		person = personVal;
		dialog = dialogVal;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

};
