/*
 * Walks the app through one user session as a test. It launches without the overlay permission and
 * notes whether the settings screen was requested, then grants the permission and starts the
 * service from the very intent the activity sent. It then copies the text of the clip system
 * property, taps the bubble button chosen by the tap property and prints what was started. It
 * asserts nothing and prints each outcome, so a missing bubble or activity ends the run quietly
 * instead of failing it.
 */
package com.t2e.upsilon42.text_event_extractor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Date;
import java.util.List;

/**
 * Runs the app the way a user does, in Robolectric:
 * mvn -q test -Dtest=RunApp -Dclip="Team lunch 12/05/2024 14:30" -Dtap=add (or -Dtap=cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Denied first, so the launcher takes the same path as on a fresh install.
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildActivity(MainActivity.class).create();
        Intent asked = shadowOf(app).getNextStartedActivity();
        // The null check is needed because getNextStartedActivity returns null when nothing was
        // started.
        boolean permissionScreen = asked != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(asked.getAction());
        System.out.println(permissionScreen ? "opened the permission screen: " + asked.getData() : "no permission screen");
        // Granted before the service is built, as if the user had allowed it on the settings
        // screen.
        ShadowSettings.setCanDrawOverlays(true);
        // Building from the intent the activity recorded runs the same start it requested, and
        // startCommand(0, 1) then delivers it with start id 1.
        Robolectric.buildService(ClipboardListener.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", System.getProperty("clip", "")));
        // Each overlay window the service added is one view here.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // No bubble when the copied text gave no date or was rejected, so there is nothing to tap.
        if (views.isEmpty()) {
            System.out.println("no bubble");
            return;
        }
        View bubble = views.get(0);
        // button1 is add and button2 is cancel; any tap value other than "cancel" taps add.
        TextView add = bubble.findViewById(R.id.button1);
        TextView cancel = bubble.findViewById(R.id.button2);
        System.out.println("bubble: " + ((TextView) bubble.findViewById(R.id.date_text)).getText()
                + " [" + add.getText() + "] [" + cancel.getText() + "]");
        ("cancel".equals(System.getProperty("tap")) ? cancel : add).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Cancel starts nothing, so this branch is the expected end after -Dtap=cancel.
        if (started == null) {
            System.out.println("nothing started");
            return;
        }
        // The begin and end extras are epoch milliseconds, and Date.toString prints them in the
        // JVM's default time zone.
        System.out.println("started: " + started.getAction() + " " + started.getData()
                + "\n  begin: " + new Date(started.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
                + "\n  end: " + new Date(started.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
                + "\n  title: \"" + started.getStringExtra(CalendarContract.Events.TITLE) + "\""
                + "\n  description: \"" + started.getStringExtra(CalendarContract.Events.DESCRIPTION) + "\"");
    }
}
