package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final BurnWhiteTiger tiger;

	ExitCancelListener(BurnWhiteTiger tigerVal) {
		tiger = tigerVal;
	}

/**
 * cancel() runs the dialog's cancel listener, if any, before dismissing it.
 */
public void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
    }
}
