package com.solretec.android.beatpettypersontrial;

import android.view.View;

class WriteNameShowRunnable implements Runnable {

	final WriteName writeName;

	WriteNameShowRunnable(WriteName writeNameVal) {
		writeName = writeNameVal;
	}

	@Override
	public void run() {
		// Undoes the INVISIBLE set on the controls before a screenshot.
		writeName.controlsView.setVisibility(View.VISIBLE);
	}

};
