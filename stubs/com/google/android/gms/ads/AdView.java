/*
 * Stand-in for the ad service's banner view: it shows an empty banner and only logs the requests
 * that the real service would send. No ad is ever fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        // No ad ever loads, so the listener is never called.
    }

    /**
     * An unset size or unit id is just logged as null here; the real AdView throws unless both are
     * set.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "ad requested for unit " + adUnitId + " of size " + adSize);
    }
}
