package com.solretec.android.beatpettypersontrial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

/**
 * Builds the doll-plus-headline composite for the activity and then hands it on. It ignores the
 * message contents and runs on the looper of the thread that created it.
 */
class DollCompositeHandler extends Handler {
	final MainActivity activity;

	DollCompositeHandler(MainActivity activityVal) {
		super();
		activity = activityVal;
	}

	@Override
	public void handleMessage(Message msg) {
		// Set the paper doll on display
		switch (activity.dollSource) {
		// dollSource 1 to 6 picks the doll image, and gender 2 picks the second variant, so any
		// other gender value gets the first. Any other dollSource leaves dollView as it was.
		case 1:
			if (activity.gender == 2) {

				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll12));
			} else {
				
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll11));
			}

			break;
		case 2:
			if (activity.gender == 2) {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll22));
			} else {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll21));
			}

			break;
		case 3:
			if (activity.gender == 2) {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll32));
			} else {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll31));
			}
			break;

		case 4:
			if (activity.gender == 2) {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll42));
			} else {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll41));
			}

			break;

		case 5:
			if (activity.gender == 2) {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll52));
				

			} else {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll51));
			}
			break;

		case 6:
			if (activity.gender == 2) {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll62));
			} else {
				activity.dollView.setImageBitmap(BitmapFactory
						.decodeResource(activity.getResources(), R.drawable.paperdoll61));
			}
			break;
		}

		// pptType 1 shows the customise headline, which is left out of the composite below.
		// Values outside 1 to 6 keep the previous text image.
		switch (activity.pptType) {
		case 1:
			activity.headlineView
					.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.text_customize));
			break;
		case 2:
			activity.headlineView
					.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.text_rivalinlove));
			break;
		case 3:
			activity.headlineView
					.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.text_homewrecker));
			break;
		case 4:
			activity.headlineView
					.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.text_gossiper));
			break;
		case 5:
			activity.headlineView
					.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.text_boss));
			break;
		case 6:
			activity.headlineView
					.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.text_workingparties));
			break;
		}

		// Create bitmap representations of the two current images and
		// recycle the original images. Then create a new bitmap of the
		// correct dimensions and draw the paper doll and headline text
		// on top
		Bitmap dollSource, textSource;
		int maxWidth, maxHeight;
		// Both views must hold a BitmapDrawable here, or these casts throw ClassCastException.
		dollSource = ((BitmapDrawable) activity.dollView.getDrawable())
				.getBitmap();
		textSource = ((BitmapDrawable) activity.headlineView.getDrawable())
				.getBitmap();
		// The canvas takes the larger of the two images in each dimension. For example, a 300x500
		// doll and 400x120 text give 400x500. With pptType 1 only the doll's size counts.
		if (activity.pptType != 1) {
			if (dollSource.getWidth() > textSource.getWidth()) {
				maxWidth = dollSource.getWidth();
			} else {
				maxWidth = textSource.getWidth();
			}
			if (dollSource.getHeight() > textSource.getHeight()) {
				maxHeight = dollSource.getHeight();
			} else {
				maxHeight = textSource.getHeight();
			}
		} else {
			maxWidth = dollSource.getWidth();
			maxHeight = dollSource.getHeight();
		}

		activity.pendingBitmap = Bitmap.createBitmap(maxWidth, maxHeight,
				dollSource.getConfig());
		Canvas composedCanvas = new Canvas(activity.pendingBitmap);
		// The doll is drawn first so the headline lands on top of it. Both are anchored at the
		// top-left corner.
		composedCanvas.drawBitmap(dollSource, 0, 0, null);
		if (activity.pptType != 1) {
			composedCanvas.drawBitmap(textSource, 0, 0, null);
		}

		// Drawing must finish before this point, since the sources are recycled below. Both views
		// are set to null, so this handler can only run again once the activity assigns new views.
		activity.dollView.clearAnimation();
		activity.dollView = null;
		activity.headlineView.clearAnimation();
		activity.headlineView = null;
		dollSource.recycle();
		textSource.recycle();

		// Go forward with the new image paper doll
		activity.onActivityResult(4, Activity.RESULT_OK, null);
	}

};
