/*
 * Portrait splash screen with a skip button. When the "prefsplashwindow" preference is on, which
 * is the default, a SplashThread holding this activity runs the timed splash. Otherwise the next
 * screen starts at once.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

public class Splash extends Activity {
	
	
	boolean proceed = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash);
        Button skip = (Button) findViewById(R.id.ib_skipButton);
        skip.setOnClickListener(new SplashSkipListener(Splash.this));
        SharedPreferences sharepreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean prefSplashWindow = sharepreference.getBoolean("prefsplashwindow", true);
		if (prefSplashWindow) {
	        SplashThread timer = new SplashThread(Splash.this);
	        timer.start();
		} else {
			// Starts the activity registered for this action string.
			Intent i = new Intent("com.solretec.android.beatpettypersontrial.MAINACTIVITY");
			startActivity(i);
		}
	}
}
