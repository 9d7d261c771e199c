/*
 * Closes the given dialog on click and does nothing else.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class ShareDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final ShareImage shareImage;

	ShareDismissListener(ShareImage shareImageVal, Dialog dialogVal) {
		shareImage = shareImageVal;
		dialog = dialogVal;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

};
