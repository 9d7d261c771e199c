/*
 * Opens the settings screen from MainActivity's menu and checks the defaults of the four switches
 * and the pen list. It then changes two values by clicking list rows and shows that WriteName
 * reads them: no tutorial dialog appears and the stroke is blue.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Test
	public void settingsHaveTheirDefaultsAndTakeEffectWhereRead() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.preference);
		Intent open = shadowOf(main).getNextStartedActivity();
		// The started intent is resolved through the package manager, so the test proves it
		// reaches Prefs however it is addressed, and then builds Prefs from that same intent.
		assertEquals(Prefs.class.getName(), main.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		Prefs prefs = Robolectric.buildActivity(Prefs.class, open).setup().get();

		String[] switches = {"prefstep", "prefsplashwindow", "prefsound", "prefvibration"};
		for (String key : switches) {
			assertTrue(key, ((CheckBoxPreference) prefs.findPreference(key)).isChecked());
		}
		ListPreference pen = (ListPreference) prefs.findPreference("prefpen");
		// The pen choice is stored as a string, and "1" is the default.
		assertEquals("1", pen.getValue());

		// The user turns the tutorial off and picks the blue pen.
		ListView list = prefs.getListView();
		// Positions follow the order of the preference list: row 0 toggles prefstep off, and row 2
		// opens the pen choices.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		Flow.idle(100);
		// Item 2 of the pen list stores the value "3", as the next assertions show.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Flow.idle(100);
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(prefs);
		assertEquals(false, stored.getBoolean("prefstep", true));
		assertEquals("3", stored.getString("prefpen", "1"));

		// The dialog count is the same after WriteName comes up, which shows that no tutorial was
		// shown once prefstep is false.
		int dialogs = ShadowDialog.getShownDialogs().size();
		WriteName writeName = Robolectric.buildActivity(WriteName.class, Flow.toWriteName()).setup().get();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// Layer 1 is the drawing view, and 0xFF0000FF is opaque blue in ARGB.
		assertEquals(0xFF0000FF, WriteNameTest.strokePaint(WriteNameTest.layer(writeName, 1)).getColor());
	}
}
