/*
 * Builds the settings screen from the prefs XML resource; PreferenceActivity loads and stores each
 * entry itself, so the class keeps no state.
 */
package com.solretec.android.beatpettypersontrial;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, opened by the action com.solretec.android.beatpettyperson.PREFS. The values
 * go to the default shared preferences, where the screens read them.
 */
public class Prefs extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, once the activity is set up to hold preferences.
		addPreferencesFromResource(R.xml.prefs);
	}
}
