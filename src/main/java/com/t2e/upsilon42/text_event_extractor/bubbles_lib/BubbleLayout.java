/*
 * Adds no behaviour to LinearLayout; its two-argument constructor is the one the layout inflater
 * calls when the bubble is built from XML.
 */
package com.t2e.upsilon42.text_event_extractor.bubbles_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root view of a bubble, shown over other apps by BubblesManager.
 */
public class BubbleLayout extends LinearLayout {

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
