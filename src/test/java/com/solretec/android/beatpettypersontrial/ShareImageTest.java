/*
 * Runs ShareImage on a picture from Flow.toShareImage and checks three things. The shown bitmap is
 * scaled to the display width. The share button starts a chooser that wraps an ACTION_SEND
 * carrying the file's URI, with a subject and text that each end in a space. Both the quit button
 * and back go through Flow.confirmExit, which gives false for the negative button and true for the
 * positive one.
 */
package com.solretec.android.beatpettypersontrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

	@Test
	public void showsThePictureSharesItAndQuitConfirms() {
		Intent intent = Flow.toShareImage();
		// The file is taken from the intent before the activity starts, so the stream URI can be
		// compared with it afterwards.
		File picture = new File(intent.getStringExtra("imagePath"));
		ShareImage share = Robolectric.buildActivity(ShareImage.class, intent).setup().get();
		ImageView photo = (ImageView) share.findViewById(R.id.imageView2);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		assertEquals(share.getResources().getDisplayMetrics().widthPixels, shown.getWidth());

		share.findViewById(R.id.ib_shareButton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Both the subject and the text carry a trailing space after the string resource.
		assertEquals(share.getString(R.string.msg_share_subj) + " ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(share.getString(R.string.msg_share_text) + " ", send.getStringExtra(Intent.EXTRA_TEXT));

		share.findViewById(R.id.ib_quitButton).performClick();
		assertFalse(Flow.confirmExit(share, DialogInterface.BUTTON_NEGATIVE));
		// Back is checked the same way as the quit button, this time with the positive answer.
		share.onBackPressed();
		assertTrue(Flow.confirmExit(share, DialogInterface.BUTTON_POSITIVE));
	}
}
