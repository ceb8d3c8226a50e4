package com.t2e.upsilon42.text_event_extractor;

/**
 * Callback interface for initialized.
 */
public interface OnInitializedCallback {

    /**
     * Notify when initialization finished.
     */
    void onInitialized();
}
