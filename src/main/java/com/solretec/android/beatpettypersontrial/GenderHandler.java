/*
 * Any message sent to this handler opens the activity's gender dialog, whatever the message holds.
 */
package com.solretec.android.beatpettypersontrial;

import android.os.Handler;
import android.os.Message;

class GenderHandler extends Handler {

	final MainActivity activity;
	
	GenderHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showGenderDialog();
	}

}
