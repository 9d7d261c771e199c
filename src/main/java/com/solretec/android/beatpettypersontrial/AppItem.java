/*
 * Holds one list entry's label, icon and launch Intent, tied to the MainActivity it belongs to.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppItem {

	public CharSequence name;
	public Drawable icon;
	public Intent intent;
	final MainActivity activity;

	public AppItem(MainActivity activityVal) {
		activity = activityVal;
	}
}
