/*
 * Turns the shared roll state of GetTriumph into cup images on the thread this handler is bound
 * to. The parity of rollCount decides which cup gets a down image and which an up image. Each
 * cup's roll value 0, 1 or 2 picks the _0, _1 or _2 variant of that image, and both image views
 * are then invalidated.
 */
package com.solretec.android.beatpettypersontrial;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws both cups from cup1Roll and cup2Roll, which CupShuffleThread sets before each
 * message.
 */
class CupImageHandler extends Handler {
    final GetTriumph triumph;

    CupImageHandler(GetTriumph triumph) {
        this.triumph = triumph;
    }

    @Override
    public void handleMessage(Message message) {
        // cup image rotation
        if (triumph.rollCount % 2 == 0) {
            // An even rollCount gives cup 1 a down image and cup 2 an up image. A value outside
            // 0..2, such as the 4 set after a losing outcome, matches no case and leaves that
            // cup's image as it was.
            switch (triumph.cup1Roll) {
                case 0:
                    triumph.cupImage1.setImageResource(R.drawable.ic_cup_down_0);
                    break;
                case 1:
                    triumph.cupImage1.setImageResource(R.drawable.ic_cup_down_1);
                    break;
                case 2:
                    triumph.cupImage1.setImageResource(R.drawable.ic_cup_down_2);
                    break;
            }

            switch (triumph.cup2Roll) {
                case 0:
                    triumph.cupImage2.setImageResource(R.drawable.ic_cup_up_0);
                    break;
                case 1:
                    triumph.cupImage2.setImageResource(R.drawable.ic_cup_up_1);
                    break;
                case 2:
                    triumph.cupImage2.setImageResource(R.drawable.ic_cup_up_2);
                    break;
            }
        } else {
            // With an odd rollCount the orientations swap. For example, rollCount 3 with cup1Roll
            // 2 sets ic_cup_up_2 on cup 1.
            switch (triumph.cup1Roll) {
                case 0:
                    triumph.cupImage1.setImageResource(R.drawable.ic_cup_up_0);
                    break;
                case 1:
                    triumph.cupImage1.setImageResource(R.drawable.ic_cup_up_1);
                    break;
                case 2:
                    triumph.cupImage1.setImageResource(R.drawable.ic_cup_up_2);
                    break;
            }

            switch (triumph.cup2Roll) {
                case 0:
                    triumph.cupImage2.setImageResource(R.drawable.ic_cup_down_0);
                    break;
                case 1:
                    triumph.cupImage2.setImageResource(R.drawable.ic_cup_down_1);
                    break;
                case 2:
                    triumph.cupImage2.setImageResource(R.drawable.ic_cup_down_2);
                    break;
            }
        }

        // Both views are invalidated so each redraws with its new resource.
        triumph.cupImage1.invalidate();
        triumph.cupImage2.invalidate();
    }
}
