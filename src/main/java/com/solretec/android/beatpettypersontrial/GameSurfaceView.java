package com.solretec.android.beatpettypersontrial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Draws the burn scene on its own thread. It reads and changes the shared state on tiger every
 * frame.
 */
public class GameSurfaceView extends SurfaceView implements
        Runnable {
    final BurnWhiteTiger tiger;
    Thread thread = null;
    volatile boolean running = false;
    SurfaceHolder holder;

    public GameSurfaceView(BurnWhiteTiger tiger, Context context) {
        super(context);
        this.tiger = tiger;
        holder = getHolder();
    }

    /**
     * Call only after startLoop, because thread is set there. Clearing running lets run() leave
     * its loop, and join waits for that before the reference is dropped.
     */
    protected void stopLoop() {
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
    }

    protected void startLoop() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        while (running) {
            // lockCanvas is only called once the surface is valid.
            if (holder.getSurface().isValid()) {
                try {
                    // A 40 ms pause caps drawing at about 25 frames per second (1000 / 40), plus
                    // the time spent drawing.
                    Thread.sleep(40L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Canvas canvas = holder.lockCanvas();
                canvas.drawRGB(0, 0, 0);

                // Draw pork
                if (tiger.porkFramesLeft == 0) {
                    // porkFramesLeft reaches 0 after the tiger has sat on the pork long enough, and
                    // from then on the blank pork image is shown.
                    canvas.drawBitmap(tiger.blankPorkImage, tiger.porkX, tiger.porkY, null);
                } else {
                    canvas.drawBitmap(tiger.porkImage, tiger.porkX, tiger.porkY, null);
                }

                // Draw scent sign
                if (tiger.scentFrame == 1) {
                    canvas.drawBitmap(tiger.scent1Image, tiger.scentX, tiger.scentY, null);
                    // scentFrame flips between 0 and 1 each frame, so the two scent images
                    // alternate.
                    tiger.scentFrame = 0;
                } else {
                    canvas.drawBitmap(tiger.scent0Image, tiger.scentX, tiger.scentY, null);
                    tiger.scentFrame = 1;
                }

                // Draw fire frames
                canvas.drawBitmap(tiger.fireFrames.get(tiger.fireFrame), tiger.fireX, tiger.fireY, null);
                // fireFrame wraps through 0..16, so fireFrames must hold at least 17 bitmaps.
                tiger.fireFrame = (tiger.fireFrame + 1) % 17;

                // Draw count down texts
                if (tiger.burnsLeft == 3) {
                    // burnsLeft 3 shows the count 2 image and burnsLeft 2 shows the count 1 image,
                    // both at the same spot.
                    canvas.drawBitmap(tiger.tigerCount2Image, tiger.tigerCount2X, tiger.tigerCount2Y, null);
                }
                if (tiger.burnsLeft == 2) {
                    canvas.drawBitmap(tiger.tigerCount1Image, tiger.tigerCount2X, tiger.tigerCount2Y, null);
                }

                // Draw tiger fire frames
                if (tiger.burning) {
                    // animationFrame runs 0..18, so burnTigerFrames needs 19 bitmaps. Once it
                    // reaches 19, no more burn frames are drawn.
                    if (tiger.animationFrame < 19) {
                        canvas.drawBitmap(tiger.burnTigerFrames.get(tiger.animationFrame), tiger.tigerX, tiger.tigerY, null);
                        tiger.animationFrame++;

                        if (tiger.animationFrame == 19) {
                            // On the last burn, the scene ends and timerHandler is told. Otherwise
                            // one fewer burn remains, and the tiger goes back to the start with a
                            // fresh 30-frame count.
                            if (tiger.burnsLeft == 1) {
                                tiger.extinguished = true;
                                tiger.timerHandler.sendEmptyMessage(0);
                            } else {
                                tiger.burnsLeft--;
                                tiger.tigerX = tiger.screenWidth / 2 - tiger.whiteTigerFrames.get(0).getWidth() / 2;
                                // The tiger sits centered, with its bottom edge three margins
                                // above the screen bottom.
                                tiger.tigerY = tiger.screenHeight - tiger.whiteTigerFrames.get(0).getHeight() - tiger.margin * 3.0F;
                                tiger.porkFramesLeft = 30;
                                tiger.burning = false;
                            }
                        }
                    }
                } else if (tiger.tigerX > tiger.porkX &&
                        tiger.tigerX < tiger.porkX + tiger.porkImage.getWidth() &&
                        tiger.tigerY > tiger.porkY &&
                        tiger.tigerY < tiger.porkY + tiger.porkImage.getHeight()) {
                    // The tiger's top-left corner is strictly inside the pork. It cycles frames
                    // 0..4 and counts porkFramesLeft down, never below 0.
                    canvas.drawBitmap(tiger.whiteTigerFrames.get(tiger.whiteTigerFrame), tiger.tigerX, tiger.tigerY, null);
                    tiger.whiteTigerFrame = (tiger.whiteTigerFrame + 1) % 5;
                    tiger.porkFramesLeft--;
                    if (tiger.porkFramesLeft < 0) {
                        tiger.porkFramesLeft = 0;
                    }
                } else {
                    // Off the pork, the tiger is held on frame 4.
                    canvas.drawBitmap(tiger.whiteTigerFrames.get(4), tiger.tigerX, tiger.tigerY, null);
                }

                // Draw front fire frames
                if (tiger.frontFireFrame == 1) {
                    canvas.drawBitmap(tiger.fire1Image, tiger.fireX, tiger.fireY, null);
                    // frontFireFrame flips between 0 and 1, so the two front fire images alternate.
                    tiger.frontFireFrame = 0;
                } else {
                    canvas.drawBitmap(tiger.fire0Image, tiger.fireX, tiger.fireY, null);
                    tiger.frontFireFrame = 1;
                }

                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
