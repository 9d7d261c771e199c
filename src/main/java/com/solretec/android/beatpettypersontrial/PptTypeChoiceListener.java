/*
 * Records which of six options was clicked in a dialog as MainActivity.pptType, numbered 1 to 6 in
 * the order of the cases. It then closes the dialog and posts an empty message to the activity's
 * resultHandler.
 */
package com.solretec.android.beatpettypersontrial;

import android.app.Dialog;
import android.view.View;

class PptTypeChoiceListener implements View.OnClickListener {
    final MainActivity activity;

    private final Dialog dialog;

    PptTypeChoiceListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A view id matching none of the cases leaves pptType unchanged, but the dialog is still
        // dismissed and the message still sent.
        switch (view.getId()) {
            case R.id.dialog_ppt_type_customize:
                activity.pptType = 1;
                break;
            case R.id.dialog_ppt_type_rival_in_love:
                activity.pptType = 2;
                break;
            case R.id.dialog_ppt_type_home_wrecker:
                activity.pptType = 3;
                break;
            case R.id.dialog_ppt_type_gossiper:
                activity.pptType = 4;
                break;
            case R.id.dialog_ppt_type_boss:
                activity.pptType = 5;
                break;
            case R.id.dialog_ppt_type_work_parties:
                activity.pptType = 6;
                break;
        }
        dialog.dismiss();
        // Sent only after pptType is assigned, so a handler that reads it sees the new choice.
        activity.resultHandler.sendEmptyMessage(0);
    }
}
