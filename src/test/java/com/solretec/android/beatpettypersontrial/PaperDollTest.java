/*
 * Drives the paper-doll picker on MainActivity through a chain of dialogs, where each click's
 * handler opens the next one: doll, then gender, then type. setUp builds a fresh MainActivity for
 * every test, and openDollDialog and choose click through the chain. composeAndOpenWriteName then
 * checks the WriteName intent that results and compares the file saved at its imagePath with
 * main.pendingBitmap. The second test shows that dolls three to six stay locked in the trial,
 * keeping the same dialog open with an error footer.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaperDollTest {

	private MainActivity main;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// any click.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Dialog openDollDialog() {
		main.findViewById(R.id.ib_paperdoll).performClick();
		// The header check proves the newest dialog is the doll picker and not one left over from
		// an earlier pass.
		Dialog dolls = ShadowDialog.getLatestDialog();
		TextView header = (TextView) dolls.findViewById(R.id.tv_ppd_header);
		assertEquals(main.getString(R.string.msg_select_paper_doll_trial), header.getText().toString());
		return dolls;
	}

	/** Clicks a button of the newest dialog and lets the handlers open the next one. */
	private static void choose(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		// Checking that the clicked dialog has closed before idling makes sure the next
		// getLatestDialog call sees the follow-on dialog and not this one.
		assertFalse(dialog.isShowing());
		Flow.idle(0);
	}

	private Bitmap composeAndOpenWriteName(int doll, int gender, int type) {
		openDollDialog();
		choose(doll);
		choose(gender);
		choose(type);
		// getNextStartedActivity consumes the intent, so the second pass in the same test sees
		// only its own WriteName start.
		Intent writeName = shadowOf(main).getNextStartedActivity();
		assertEquals(WriteName.class.getName(), writeName.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(writeName.getStringExtra("imagePath"));
		// Only the width is compared; the in-memory bitmap is returned because its shadow
		// description lists what was drawn onto it.
		assertEquals(main.pendingBitmap.getWidth(), saved.getWidth());
		return main.pendingBitmap;
	}

	@Test
	public void dollGenderAndTypeComposeASavedPictureAgainAndAgain() {
		Bitmap rival = composeAndOpenWriteName(R.id.ib_source1, R.id.dialog_ppt_sex_female,
				R.id.dialog_ppt_type_rival_in_love);
		String drawn = shadowOf(rival).getDescription();
		// Doll ib_source1 with the female choice draws paperdoll12, and the rival type adds its
		// headline image.
		assertTrue(drawn, drawn.contains("drawable/paperdoll12"));
		assertTrue(drawn, drawn.contains("drawable/text_rivalinlove"));
		// The headline is wider than the doll, so the picture takes its width.
		assertEquals(240, rival.getWidth());
		// The headline sets the width to 240, while a doll drawn alone is 120 wide, as the second
		// pass shows.
		assertEquals(200, rival.getHeight());

		// A second pass in the same screen; the customize type leaves the headline out.
		Bitmap custom = composeAndOpenWriteName(R.id.ib_source2, R.id.dialog_ppt_sex_unknown,
				R.id.dialog_ppt_type_customize);
		drawn = shadowOf(custom).getDescription();
		assertTrue(drawn, drawn.contains("drawable/paperdoll21"));
		assertFalse(drawn, drawn.contains("drawable/text_"));
		assertEquals(120, custom.getWidth());
	}

	@Test
	public void trialLocksDollsThreeToSix() {
		Dialog dolls = openDollDialog();
		TextView footer = (TextView) dolls.findViewById(R.id.tv_ppd_footer);
		for (int doll : new int[] {R.id.ib_source3, R.id.ib_source4, R.id.ib_source5, R.id.ib_source6}) {
			// The footer is cleared on every round, so the assertion proves that this click set
			// the error text again.
			footer.setText("");
			dolls.findViewById(doll).performClick();
			Flow.idle(0);
			assertEquals(main.getString(R.string.msg_select_paper_doll_error), footer.getText().toString());
			assertTrue(dolls.isShowing());
			// The identity check shows that no new dialog opened over the doll picker.
			assertTrue(ShadowDialog.getLatestDialog() == dolls);
		}
	}
}
