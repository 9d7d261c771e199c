/*
 * Opens the paper doll selection dialog when the main screen's paper doll button is clicked.
 */
package com.solretec.android.beatpettypersontrial;

import android.view.View;

class PaperDollClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	PaperDollClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showPaperDollDialog();
	}

}
