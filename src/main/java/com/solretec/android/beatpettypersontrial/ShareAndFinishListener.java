/*
 * Moves from the GetTriumph screen to ShareImage, handing over the image path given at
 * construction, and then finishes GetTriumph.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Intent;
import android.view.View;

class ShareAndFinishListener implements View.OnClickListener {
    final GetTriumph triumph;

    private final String imagePath;

    ShareAndFinishListener(GetTriumph triumph, String imagePath) {
        this.triumph = triumph;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        // Start ShareImage Activity
        Intent intent = new Intent(triumph, ShareImage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("imagePath", imagePath);
        triumph.startActivity(intent);
        // Called right after startActivity, so GetTriumph closes and Back does not return to it.
        triumph.finish();
    }
}
