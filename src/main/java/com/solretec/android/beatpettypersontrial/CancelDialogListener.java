/*
 * Handles a click on a dialog button by cancelling that dialog, whichever button index i was
 * pressed.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GetTriumph triumph;

    CancelDialogListener(GetTriumph triumph) {
        this.triumph = triumph;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // cancel() also runs the dialog's cancel listener, if one is set.
        dialogInterface.cancel();
    }
}
