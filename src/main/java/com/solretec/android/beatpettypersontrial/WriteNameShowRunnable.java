package com.solretec.android.beatpettypersontrial;

import android.view.View;

class WriteNameShowRunnable implements Runnable {

	final WriteName writeName;

	WriteNameShowRunnable(WriteName writeNameVal) {
		writeName = writeNameVal;
	}

	@Override
	public void run() {
		// Shows the Next button, which starts hidden for 3 s.
		writeName.nextButton.setVisibility(View.VISIBLE);
	}

};
