/*
 * Adds no behavior of its own; its constructor passes the Context to TextDataExtraction.
 */
package com.t2e.upsilon42.text_event_extractor;

import android.content.Context;

public class TextDataExtractorUSA extends TextDataExtraction {

    public TextDataExtractorUSA(Context context) {
        super(context);
    }
}
