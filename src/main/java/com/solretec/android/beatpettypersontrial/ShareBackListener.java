/*
 * Makes this button act like the system Back key on the ShareImage screen.
 */
package com.solretec.android.beatpettypersontrial;

import android.view.View;

class ShareBackListener implements View.OnClickListener {

	final ShareImage shareImage;

	ShareBackListener(ShareImage shareImageVal) {
		shareImage = shareImageVal;
	}

	public void onClick(View v) {
		shareImage.onBackPressed();		
	}

};
