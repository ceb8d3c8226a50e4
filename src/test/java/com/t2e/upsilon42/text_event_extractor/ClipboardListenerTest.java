/*
 * Drives ClipboardListener in Robolectric by copying text to the clipboard, then inspects the
 * views held by the shadow WindowManager, the intents the app started, the log lines written by
 * the analytics and ad stubs, and local broadcasts. Setup resets the support library's shared
 * LocalBroadcastManager and grants the overlay permission before creating and starting the
 * service, so each test begins with a fresh service that may show bubbles. The assertions follow
 * each copy directly, so they rely on the service reacting within setPrimaryClip on the test
 * thread.
 */
package com.t2e.upsilon42.text_event_extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardListenerTest {
    private Application app;
    private ServiceController<ClipboardListener> service;

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The support library keeps one LocalBroadcastManager for the process; each test starts
        // with a new one, as a new process would.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; setting it to null makes the next
        // getInstance build a new manager.
        instance.set(null, null);
        ShadowSettings.setCanDrawOverlays(true);
        // startCommand(0, 1) delivers the start with no flags and start id 1, as the system would
        // after startService.
        service = Robolectric.buildService(ClipboardListener.class).create().startCommand(0, 1);
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    private List<View> bubbles() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every view currently added to the window manager, so an empty list
        // means no bubble is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void copiedDateShowsBubbleLogsEventAndRequestsAd() {
        copy("Team lunch 12/05/2024 14:30");
        assertEquals(1, bubbles().size());
        View bubble = bubbles().get(0);
        // The bubble shows the date and time exactly as written in the copied text.
        assertEquals("12/05/2024 14:30",
                ((TextView) bubble.findViewById(R.id.date_text)).getText().toString());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // These are the x and y the service passes to addBubble, counted from the top-left corner
        // because of the gravity BubblesManager sets.
        assertEquals(30, params.x);
        assertEquals(600, params.y);
        // The analytics stub writes the event name and bundle to the log under this tag, so the
        // first such line must be the date-found event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("Date Found"));
        // The AdView stub logs one line per loadAd call, so exactly one ad request was made for
        // this bubble.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void addEventRemovesBubbleAndOpensCalendarInsert() {
        copy("Team lunch 12/05/2024 14:30");
        // button1 is the add button; clicking it must both dismiss the bubble and launch the
        // calendar insert.
        bubbles().get(0).findViewById(R.id.button1).performClick();
        assertTrue(bubbles().isEmpty());

        // getNextStartedActivity removes and returns the oldest recorded activity intent, or null
        // when none was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        Calendar expected = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the expected value is exactly 12 May 2024
        // 14:30 in the default time zone, the precision the text carries.
        expected.clear();
        expected.set(2024, Calendar.MAY, 12, 14, 30);
        assertEquals(expected.getTimeInMillis(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Begin and end are the same instant, so the inserted event has no length.
        assertEquals(expected.getTimeInMillis(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // The expected title starts with a space before the words that precede the date.
        assertEquals(" Team lunch", intent.getStringExtra(CalendarContract.Events.TITLE));
        // The description is the whole copied text, unchanged.
        assertEquals("Team lunch 12/05/2024 14:30", intent.getStringExtra(CalendarContract.Events.DESCRIPTION));
    }

    @Test
    public void cancelOnlyRemovesBubble() {
        copy("Team lunch 12/05/2024 14:30");
        // button2 is the cancel button.
        bubbles().get(0).findViewById(R.id.button2).performClick();
        assertTrue(bubbles().isEmpty());
        // null proves that cancel launched no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noBubbleWithoutDateForShortTextOrWithoutPermission() {
        // No date in the text.
        copy("hello world");
        // Text only three characters long.
        copy("abc");
        // With the permission revoked, even a text with a valid date must show nothing.
        ShadowSettings.setCanDrawOverlays(false);
        copy("Team lunch 12/05/2024 14:30");
        // A bubble stays until one of its buttons is tapped, so one empty-list check proves that
        // none of the three copies showed a bubble.
        assertTrue(bubbles().isEmpty());
    }

    @Test
    public void destroyedServiceStopsWatchingTheClipboard() {
        // After onDestroy, clipboard changes must no longer reach the service.
        service.destroy();
        copy("Team lunch 12/05/2024 14:30");
        assertTrue(bubbles().isEmpty());
    }

    @Test
    public void echoIsAnsweredOnceUntilDestroy() {
        final List<Intent> replies = new ArrayList<>();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Collects every echo_reply the service sends.
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent);
            }
        }, new IntentFilter("echo_reply"));
        // sendBroadcastSync delivers to receivers at once on this thread, so the reply count can
        // be checked on the next line.
        broadcasts.sendBroadcastSync(new Intent("echo"));
        assertEquals(1, replies.size());
        service.destroy();
        broadcasts.sendBroadcastSync(new Intent("echo"));
        // Still one: after destroy the service no longer answers echo.
        assertEquals(1, replies.size());
    }
}
