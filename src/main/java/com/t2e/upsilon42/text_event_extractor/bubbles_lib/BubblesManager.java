/*
 * Instances come only from Builder, whose build() returns the single manager created in the
 * Builder's constructor. initialize() looks up the WindowManager, so addBubble and removeBubble
 * throw a NullPointerException if called before it. Each bubble becomes its own wrap-content
 * overlay window, positioned from the screen's top-left corner.
 */
package com.t2e.upsilon42.text_event_extractor.bubbles_lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Shows bubbles as overlay windows through the WindowManager, and removes them.
 */
public class BubblesManager {
    private final Context context;
    private WindowManager windowManager;

    private BubblesManager(Context context) {
        this.context = context;
    }

    /**
     * Must be called before bubbles are added.
     */
    public void initialize() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Shows the bubble with its top left corner at x, y of the screen.
     */
    @SuppressWarnings("deprecation")
    public void addBubble(BubbleLayout bubble, int x, int y) {
        // Android 8.0 (O) and later refuse TYPE_PHONE for app overlays and require
        // TYPE_APPLICATION_OVERLAY, which older versions do not have.
        int type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and the keyboard with the app underneath, and the
        // translucent pixel format keeps the bubble's transparent areas see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner; with the default
        // centre gravity they would be offsets from the screen centre.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        windowManager.addView(bubble, params);
    }

    public void removeBubble(BubbleLayout bubble) {
        windowManager.removeView(bubble);
    }

    public static class Builder {
        private final BubblesManager bubblesManager;

        public Builder(Context context) {
            bubblesManager = new BubblesManager(context);
        }

        /**
         * Calling build() again returns the same manager, not a new one.
         */
        public BubblesManager build() {
            return bubblesManager;
        }
    }
}
