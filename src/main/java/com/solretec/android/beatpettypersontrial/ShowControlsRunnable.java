/*
 * Shows the BeatPerson button bar again when it runs.
 */
package com.solretec.android.beatpettypersontrial;

import android.view.View;

class ShowControlsRunnable implements Runnable {

	final BeatPerson person;

	ShowControlsRunnable(BeatPerson personVal) {
		person = personVal;
	}

	@Override
	public void run() {
		person.buttonBar.setVisibility(View.VISIBLE);
	}

};
