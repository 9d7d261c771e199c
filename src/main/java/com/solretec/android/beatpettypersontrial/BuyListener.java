/*
 * Sends the user to the full edition's store page with an ACTION_VIEW intent for a market: link,
 * which the platform hands to an app that opens such links.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The trial's Buy button: opens the full edition's store page. It unlocks nothing here.
 */
class BuyListener implements View.OnClickListener {

	final Activity activity;

	BuyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent market = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.solretec.android.beatpettyperson"));
		activity.startActivity(market);
	}
}
