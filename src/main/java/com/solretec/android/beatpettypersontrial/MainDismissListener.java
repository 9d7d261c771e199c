/*
 * Dismisses the dialog given at construction whenever the clicked view is pressed.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class MainDismissListener implements View.OnClickListener {
    final MainActivity activity;

    /**
     * Fixed at construction, so one instance serves one dialog.
     */
    private final Dialog dialog;

    MainDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
