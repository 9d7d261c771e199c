/*
 * Closes the dialog it was built with when the clicked view is pressed.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class GetTriumphCloseListener implements View.OnClickListener {
    final GetTriumph triumph;

    /**
     * Fixed at construction, so each dialog needs its own listener instance.
     */
    private final Dialog dialog;

    GetTriumphCloseListener(GetTriumph triumph, Dialog dialog) {
        this.triumph = triumph;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
