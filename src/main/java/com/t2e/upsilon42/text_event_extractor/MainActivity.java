/*
 * Opens the system overlay-permission screen for this package when that permission is missing on
 * Android 6.0 or later. It then starts the service anyway, without waiting for the user's answer,
 * and closes, so the service must cope with the permission still being absent.
 */
package com.t2e.upsilon42.text_event_extractor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Launcher: asks for the "draw over other apps" permission when it is missing, starts
 * ClipboardListener and finishes. It shows no screen of its own.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings.canDrawOverlays exists only from Android 6.0 (M); on older versions the overlay
        // permission is granted at install, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
        startService(new Intent(this, ClipboardListener.class));
        finish();
    }
}
