/*
 * Setting proceed makes SplashThread leave its wait loop at its next check, at most 500 ms later.
 */
package com.solretec.android.beatpettypersontrial;

import android.view.View;

class SplashSkipListener implements View.OnClickListener {
	final Splash splash;

	SplashSkipListener(Splash splashVal) {
		splash = splashVal;
	}

	public void onClick(View v) {
		splash.proceed = true;
	}
}
