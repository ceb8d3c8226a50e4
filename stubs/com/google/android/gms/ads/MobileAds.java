/*
 * Stand-in for the ad service's set-up: it only logs the app id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialized for " + applicationId);
    }
}
