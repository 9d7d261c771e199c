/*
 * Opens six screens in turn and records whichever dialog each one shows during setup. It checks
 * that each dialog carries its screen's tutorial title and that the proceed button dismisses it.
 * After prefstep is set to false, it opens all six again and expects no dialogs. SCREENS and
 * TITLES are parallel arrays matched by index.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/**
	 * The order must match TITLES, because entry i of one pairs with entry i of the other.
	 */
	private static final Class<?>[] SCREENS = {MainActivity.class, WriteName.class, BeatPerson.class,
			BurnWhiteTiger.class, GetTriumph.class, ShareImage.class};
	private static final int[] TITLES = {R.string.msg_select_image_title, R.string.msg_write_name_title,
			R.string.msg_beat_person_title, R.string.msg_burn_white_tiger_title,
			R.string.msg_get_triumph_cup_title, R.string.msg_share_image_title};

	/** Opens each screen on a saved picture and hands back the dialogs that it showed. */
	@SuppressWarnings("unchecked")
	private static Dialog[] openEachScreen(Intent picture) {
		// An entry stays null when its screen showed no dialog, which is what the second pass
		// relies on.
		Dialog[] shown = new Dialog[SCREENS.length];
		for (int i = 0; i < SCREENS.length; i++) {
			// getShownDialogs keeps growing across screens, so only a larger count after setup
			// means that this screen showed a dialog.
			int before = ShadowDialog.getShownDialogs().size();
			ActivityController<Activity> screen = Robolectric.buildActivity(
					(Class<Activity>) SCREENS[i], new Intent(picture)).setup();
			if (ShadowDialog.getShownDialogs().size() > before) {
				shown[i] = ShadowDialog.getLatestDialog();
			}
			screen.pause();
		}
		return shown;
	}

	@Test
	public void eachScreenShowsItsTutorialUntilPrefstepIsOff() {
		// One picture intent serves every screen in both passes.
		Intent picture = Flow.toWriteName();
		Dialog[] shown = openEachScreen(picture);
		for (int i = 0; i < SCREENS.length; i++) {
			assertNotNull(SCREENS[i].getSimpleName(), shown[i]);
			TextView title = (TextView) shown[i].findViewById(R.id.dialogTitle);
			assertEquals(shown[i].getContext().getString(TITLES[i]), title.getText().toString());
			shown[i].findViewById(R.id.dialogProceedButton).performClick();
			assertFalse(shown[i].isShowing());
		}

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefstep", false).commit();
		for (Dialog none : openEachScreen(picture)) {
			assertEquals(null, none);
		}
	}
}
