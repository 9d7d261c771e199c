/*
 * Checks that the launcher screen, Splash, forwards to MainActivity through a custom action in
 * three cases: when skip is clicked, after a timer, and at once when the splash preference is off.
 * The start comes from another thread, so waitForStart polls the application for it. openMain
 * resolves the action through the package manager and brings up MainActivity on the resolved
 * intent.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** The launcher activity from the manifest, created as a device would. */
	static Splash launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Proves that the manifest's launcher entry points at Splash before the activity is built
		// from that intent.
		assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(Splash.class, launcher).setup().get();
	}

	/** Waits for the intent that SplashThread starts from its own thread. */
	static Intent waitForStart(long millis) throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The loop polls every 50 ms until the deadline and returns null if nothing started; a 700
		// ms wait makes about 14 polls.
		long end = System.currentTimeMillis() + millis;
		Intent started = app.getNextStartedActivity();
		while (started == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			started = app.getNextStartedActivity();
		}
		return started;
	}

	/** The action resolves to MainActivity through its intent filter, which then comes up. */
	static MainActivity openMain(Intent started) {
		assertEquals("com.solretec.android.beatpettypersontrial.MAINACTIVITY", started.getAction());
		Application app = RuntimeEnvironment.getApplication();
		// The action carries no component, so resolving it shows that MainActivity's intent filter
		// catches it.
		ResolveInfo main = app.getPackageManager().resolveActivity(started, 0);
		assertEquals(MainActivity.class.getName(), main.activityInfo.name);
		// The resolved class is written into the intent before MainActivity is built with it.
		started.setComponent(new ComponentName(app, main.activityInfo.name));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		// Finding the gallery button shows that MainActivity's layout was inflated.
		assertNotNull(activity.findViewById(R.id.ib_gallery));
		return activity;
	}

	@Test
	public void skipOpensMainActivity() throws Exception {
		Splash splash = launch();
		// Nothing starts within 700 ms, so Splash waits instead of forwarding at once.
		assertNull(waitForStart(700));
		splash.findViewById(R.id.ib_skipButton).performClick();
		openMain(waitForStart(2000));
		ActivityInfo info = splash.getPackageManager().getActivityInfo(splash.getComponentName(), 0);
		// FLAG_NO_HISTORY comes from the manifest and keeps Splash out of the back stack once
		// MainActivity opens.
		assertTrue((info.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
	}

	@Test
	public void timerOpensMainActivityAfterFiveSeconds() throws Exception {
		long start = System.currentTimeMillis();
		launch();
		Intent started = waitForStart(7000);
		// The 4500 ms lower bound leaves some slack below five seconds, and the 7000 ms wait
		// bounds the upper end.
		assertTrue(System.currentTimeMillis() - start >= 4500);
		openMain(started);
	}

	@Test
	public void splashOffOpensMainActivityAtOnce() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("prefsplashwindow", false).commit();
		launch();
		// No polling is needed here, because the start must already be recorded when launch
		// returns.
		openMain(shadowOf(app).getNextStartedActivity());
	}
}
