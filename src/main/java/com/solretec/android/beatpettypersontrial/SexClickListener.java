package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

/**
 * Stores the chosen gender, closes the dialog and signals typeHandler to go on.
 */
class SexClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final MainActivity activity;

	SexClickListener(MainActivity activityVal, Dialog dialogVal) {
		activity = activityVal;
		dialog = dialogVal;
	}

	public void onClick(View v) {

		// Set the gender according to the button pressed
		switch (v.getId()) {
		// Unknown is stored as 1, the same as male, so the doll code's non-2 branch covers both.
		case R.id.dialog_ppt_sex_male:
			activity.gender = 1;
			break;
		case R.id.dialog_ppt_sex_female:
			activity.gender = 2;
			break;
		case R.id.dialog_ppt_sex_unknown:
			activity.gender = 1;
			break;
		}

		// Dismiss dialog
		dialog.dismiss();

		// Go to select crop image
		activity.typeHandler.sendEmptyMessage(0);
	}
}
