package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Records the doll picked in the selection dialog, then either rejects it in the trial or moves
 * on.
 */
class DollSourceClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final MainActivity activity;

	DollSourceClickListener(MainActivity activityVal, Dialog dialogVal) {
		activity = activityVal;
		dialog = dialogVal;
	}

	public void onClick(View v) {

		// An unmatched view id leaves dollSource at its previous value, and the lock check below
		// uses that value.
		switch (v.getId()) {
		case R.id.ib_source1:
			activity.dollSource = 1;
			break;
		case R.id.ib_source2:
			activity.dollSource = 2;
			break;
		case R.id.ib_source3:
			activity.dollSource = 3;
			break;
		case R.id.ib_source4:
			activity.dollSource = 4;
			break;
		case R.id.ib_source5:
			activity.dollSource = 5;
			break;
		case R.id.ib_source6:
			activity.dollSource = 6;
			break;
		}
		
		
		// In the trial version refuse dolls above 2, otherwise dismiss the
		// dialog and notify that a doll has been selected.
		boolean imageChosenLocked = (activity.dollSource > 2);

		// Both operands are plain booleans, so & gives the same result as &&. A rejected choice
		// keeps the dialog open with an error footer so the user can pick again.
		if (activity.isTrial & imageChosenLocked) {
			TextView dialogText = (TextView) dialog
					.findViewById(R.id.tv_ppd_footer);
			dialogText.setText(activity.getString(R.string.msg_select_paper_doll_error));
		} else {
			dialog.dismiss();
			// Sent only after the dialog is dismissed; message 0 tells genderHandler a doll was
			// accepted.
			activity.genderHandler.sendEmptyMessage(0);
		}

	}

};
