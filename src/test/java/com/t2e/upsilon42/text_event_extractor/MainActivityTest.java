/*
 * Creates MainActivity once with the overlay permission denied and once with it granted, then
 * checks the intents it recorded. The permission settings screen for this package must appear only
 * when the permission is denied, and ClipboardListener must be started in both cases. Robolectric
 * records the started activities and services on the application's shadow instead of running them.
 */
package com.t2e.upsilon42.text_event_extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutPermissionAsksForItAndStartsService() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(MainActivity.class).create();
        // The permission screen is the first and only activity the launcher starts.
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:" + app.getPackageName(), permission.getDataString());
        // The service is started even though the permission has not been granted yet.
        assertEquals(ClipboardListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withPermissionOnlyStartsService() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).create();
        // null means no activity at all was started when the permission is already there.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(ClipboardListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
