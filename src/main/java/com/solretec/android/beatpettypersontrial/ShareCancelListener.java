/*
 * Closes the dialog from a dialog button by cancelling it, not dismissing it.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {

	final ShareImage shareImage;

	ShareCancelListener(ShareImage shareImageVal) {
		shareImage = shareImageVal;

	}

public void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
    }
};
