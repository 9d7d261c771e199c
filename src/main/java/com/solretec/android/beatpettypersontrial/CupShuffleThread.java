/*
 * Plays one shuffle of two cups by writing shared fields of GetTriumph and signalling its
 * handlers. Four steps run 300 ms apart. Each step picks cup1Roll and cup2Roll in 0..2, asks
 * frameHandler to redraw, plays one of two alternating roll sounds and may vibrate. A final
 * outcome in 0..5 then decides win or loss, and after a one-second pause resultHandler is told to
 * report it.
 */
package com.solretec.android.beatpettypersontrial;

/**
 * Runs off the UI thread and reaches the views only through frameHandler and resultHandler.
 */
class CupShuffleThread extends Thread {
    final GetTriumph triumph;

    CupShuffleThread(GetTriumph triumph) {
        this.triumph = triumph;
    }

    @Override
    public void run() {
        // Reset at the start of each run, because rollCount also selects each step's sound and
        // image orientation.
        triumph.rollCount = 0;

        while (triumph.rollCount < 4) {
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            triumph.cup1Roll = triumph.random.nextInt(3);
            triumph.cup2Roll = triumph.random.nextInt(3);

            triumph.frameHandler.sendEmptyMessage(0);

            if (triumph.rollCount % 2 == 0) {
                // A sound id of 0 is skipped, as is every sound while soundEnabled is false.
                if (triumph.rollSound0 != 0 && triumph.soundEnabled) {
                    triumph.soundPool.play(triumph.rollSound0, 1, 1, 0, 0, 1);
                }
            } else {
                if (triumph.rollSound1 != 0 && triumph.soundEnabled) {
                    triumph.soundPool.play(triumph.rollSound1, 1, 1, 0, 0, 1);
                }
            }

            if (triumph.vibrationEnabled) {
                triumph.vibrator.vibrate(50);
            }

            triumph.rollCount++;
        }

        triumph.outcome = triumph.random.nextInt(6);

        // Outcomes 0 and 5 lose, two chances in six. Outcome 0 marks cup 1 and outcome 5 marks cup
        // 2 with the value 4 before a last redraw.
        if (triumph.outcome == 0 || triumph.outcome == 5) {
            if (triumph.outcome == 0) {
                triumph.cup1Roll = 4;
            } else {
                triumph.cup2Roll = 4;
            }
            triumph.frameHandler.sendEmptyMessage(0);

            if (triumph.loseSound != 0 && triumph.soundEnabled) {
                triumph.soundPool.play(triumph.loseSound, 1, 1, 0, 0, 1);
            }
        } else {
            if (triumph.winSound != 0 && triumph.soundEnabled) {
                triumph.soundPool.play(triumph.winSound, 1, 1, 0, 0, 1);
            }
        }

        // The pause leaves the final frame and sound in place before the result is reported.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        triumph.resultHandler.sendEmptyMessage(0);
    }
}
