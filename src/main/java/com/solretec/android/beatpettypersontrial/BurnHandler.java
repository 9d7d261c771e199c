/*
 * Shows the "burn finished" toast for any message it receives; the message's fields are ignored.
 * The no-argument Handler constructor binds to the Looper of the thread that creates it.
 */
package com.solretec.android.beatpettypersontrial;

import android.os.Handler;
import android.os.Message;

class BurnHandler extends Handler {

	final BurnWhiteTiger tiger;

	BurnHandler(BurnWhiteTiger tigerVal) {
		super();
		tiger = tigerVal;
	}

	@Override
	public void handleMessage(Message msg) {
		// Tell the user that the burning has finished
		String toastSubject = tiger
				.getString(R.string.msg_burn_tiger_finished);
		tiger.showToast(tiger.getApplicationContext(), toastSubject);
	}

};
