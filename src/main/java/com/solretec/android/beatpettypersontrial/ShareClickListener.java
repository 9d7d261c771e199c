/*
 * Offers the saved JPEG to other apps through the system chooser with ACTION_SEND. The subject and
 * text come from string resources, and the image is attached as a file Uri taken from
 * shareImage.imageFile.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final ShareImage shareImage;

	ShareClickListener(ShareImage shareImageVal) {
		shareImage = shareImageVal;
	}

	public void onClick(View v) {

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		// Lets the app that receives the intent read the attached Uri.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		String subj = shareImage.getString(R.string.msg_share_subj);
		String extraText = shareImage.getString(R.string.msg_share_text);

		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subj
				+ " ");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, extraText
				+ " ");

		Uri sendUri = Uri.fromFile(shareImage.imageFile);

		shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, sendUri);
		shareImage.startActivity(Intent.createChooser(shareIntent, "Share image"));
	}
};
