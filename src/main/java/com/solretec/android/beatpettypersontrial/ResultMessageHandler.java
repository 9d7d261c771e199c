/*
 * Reports a finished shuffle. Any outcome other than 0 or 5 shows the win toast, while 0 or 5
 * shows the lose toast and puts the large cup images back.
 */
package com.solretec.android.beatpettypersontrial;

import android.os.Handler;
import android.os.Message;

class ResultMessageHandler extends Handler {
    final GetTriumph triumph;

    ResultMessageHandler(GetTriumph triumph) {
        this.triumph = triumph;
    }

    @Override
    public void handleMessage(Message message) {
        if (triumph.outcome != 0 && triumph.outcome != 5) {
            String text = triumph.getString(R.string.msg_get_triumph_win);
            triumph.showToast(triumph.getApplicationContext(), text);
        } else {
            String text = triumph.getString(R.string.msg_get_triumph_lose);
            triumph.showToast(triumph.getApplicationContext(), text);
            // Only a loss clears hasRolled; after a win it keeps its current value.
            triumph.hasRolled = false;
            triumph.cupImage1.setImageResource(R.drawable.ic_cup_up_large);
            triumph.cupImage2.setImageResource(R.drawable.ic_cup_down_large);
        }
    }
}
