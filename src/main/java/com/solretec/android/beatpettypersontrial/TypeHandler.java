/*
 * Any message sent here opens the activity's type dialog. The handler is created in
 * MainActivity.onCreate, so it runs on the main thread.
 */
package com.solretec.android.beatpettypersontrial;

import android.os.Handler;
import android.os.Message;

class TypeHandler extends Handler {
	
	final MainActivity activity;
	
	TypeHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showTypeDialog();
	}

}
