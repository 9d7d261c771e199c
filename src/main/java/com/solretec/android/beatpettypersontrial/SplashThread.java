/*
 * Waits until the splash is skipped or about 5 s have passed, then opens the main screen by its
 * action name.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Intent;

class SplashThread extends Thread {
	final Splash splash;

	SplashThread(Splash splashVal) {
		super();
		splash = splashVal;
	}

	@Override
	public void run() {
		int counter;
		// At 500 ms per pass, 5000 allows at most ten passes before proceed is set here.
		counter = 5000;

		while (!splash.proceed) {
			try {
				sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			counter = counter - 500;
			if (counter <= 0) {
				splash.proceed = true;
			}
		} // End of while not loop

		// Resets the flag so a later SplashThread waits again.
		splash.proceed = false;
		Intent startApp = new Intent(
				"com.solretec.android.beatpettypersontrial.MAINACTIVITY");
		splash.startActivity(startApp);
	}
}
