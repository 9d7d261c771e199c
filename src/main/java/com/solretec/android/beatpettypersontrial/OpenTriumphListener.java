/*
 * Opens the GetTriumph screen, passing on the tiger screen's imagePath, when the clicked view is
 * the tiger's next button.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Intent;
import android.view.View;

class OpenTriumphListener implements View.OnClickListener {
    final BurnWhiteTiger tiger;

    OpenTriumphListener(BurnWhiteTiger tiger) {
        this.tiger = tiger;
    }

    @Override
    public void onClick(View view) {
        // Any other view that uses this listener is ignored.
        if (view == tiger.nextButton) {
            Intent intent = new Intent(tiger, GetTriumph.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NO_HISTORY keeps GetTriumph off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("imagePath", tiger.imagePath);
            tiger.startActivity(intent);
        }
    }
}
