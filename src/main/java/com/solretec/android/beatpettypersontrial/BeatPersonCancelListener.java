/*
 * Closes the dialog from a dialog button by cancelling it, not dismissing it.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

class BeatPersonCancelListener implements DialogInterface.OnClickListener {

	final BeatPerson person;

	BeatPersonCancelListener(BeatPerson personVal) {
		person = personVal;

	}

public void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
    }
};
