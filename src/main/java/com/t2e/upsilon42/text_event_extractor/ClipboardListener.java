/*
 * Runs as a background service that watches the system clipboard and, when copied text holds a
 * date, shows a floating bubble offering to add a calendar event. onCreate registers the clipboard
 * listener built in the constructor plus a local "echo" receiver, and onDestroy removes both.
 * onStartCommand builds and initializes the BubblesManager that performClipboardCheck later uses
 * to add and remove bubbles. On each clip change, performClipboardCheck runs a chain of guards,
 * extracts a date and title with TextDataExtraction, fills and shows the bubble, and wires its
 * buttons. The add button then opens the calendar insert screen.
 */
package com.t2e.upsilon42.text_event_extractor;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.t2e.upsilon42.text_event_extractor.bubbles_lib.BubbleLayout;
import com.t2e.upsilon42.text_event_extractor.bubbles_lib.BubblesManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ClipboardListener extends Service {
    private ClipboardManager.OnPrimaryClipChangedListener listener;
    private final String tag = "[[ClipboardWatcherService]] ";
    private BubblesManager bubblesManager;
    private TextView dateTextView;
    private AdView mAdView;
    private Button addButton;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Button cancelButton;
    /**
     * Final so that the same receiver instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final ServiceEchoReceiver echoReceiver = new ServiceEchoReceiver();

    /**
     * The listener is built once here so the same instance is registered in onCreate and removed
     * in onDestroy.
     */
    public ClipboardListener() {
        listener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                performClipboardCheck();
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces bubblesManager with a newly built and initialized one, so
        // bubbles added afterwards go through the latest manager.
        bubblesManager = new BubblesManager.Builder(this).build();
        bubblesManager.initialize();
        // The start mode returned is whatever the base Service chooses.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(listener);
        // Answers local broadcasts with action "echo"; see ServiceEchoReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                echoReceiver, new IntentFilter("echo"));
    }

    @Override
    public void onDestroy() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(listener);
        // Unregistered before super.onDestroy so no echo replies are sent from a destroyed
        // service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(echoReceiver);
        super.onDestroy();
    }

    @SuppressLint({"NewApi", "LocalSuppress"})
    private void performClipboardCheck() {
        if (hasDrawingPermission()) {
            ClipboardManager clipBoard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipBoard.getPrimaryClip();
            if (clipData != null) {
                // Only the first item of the clip is examined; further items are ignored.
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    if (item.getText() != null) {
                        final String text = item.getText().toString();
                        // copied text must be at least 4 characters long
                        if (text.length() >= 4) {
                            Log.i("jdoe copied : ", "text length :: " + text.length());
                            // A new extractor is made per clip; extractTitle is later called on
                            // this same instance after extractDate, and takes no argument.
                            TextDataExtraction tde = new TextDataExtraction(getBaseContext());
                            // Inflated with no parent because the bubble is attached later through
                            // bubblesManager.addBubble.
                            final BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.bubble_layout, null);

                            // Obtain the FirebaseAnalytics instance.
                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

                            // Mobile Ads is initialized again for every clip that reaches this
                            // point.
                            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
                            final AdView adView = new AdView(this);

                            adView.setAdSize(AdSize.BANNER);
                            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            mAdView = bubbleView.findViewById(R.id.adViewBubble);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The ad request is sent to the banner view found in the bubble
                            // layout.
                            mAdView.loadAd(adRequest);
                            // Must follow the mAdView assignment, because addAdEventListeners sets
                            // the listener on mAdView, and must follow the analytics lookup above,
                            // because onAdImpression logs through mFirebaseAnalytics.
                            addAdEventListeners();
                            dateTextView = bubbleView.findViewById(R.id.date_text);
                            // The display format depends on the network country; see
                            // DateFormatFactory.
                            DateFormat df = DateFormatFactory.generateDFByLocation(getBaseContext());
                            final Date date = tde.extractDate(text);
                            // Without a date the bubble is never added or wired, so nothing
                            // appears.
                            if (date != null) {
                                String dateString = df.format(date);
                                dateTextView.setText(dateString);

                                // real text title;
                                String title = "";
                                ArrayList<String> titleAL = tde.extractTitle();
                                // Each title part is prefixed with a space, so ["Team", "sync"]
                                // yields " Team sync" with a leading space, and an empty list
                                // leaves the title "".
                                for (int i = 0; i < titleAL.size(); i++) {
                                    title = title + " " + titleAL.get(i);
                                }
                                // The full copied text becomes the event description; the last two
                                // fields are left empty.
                                final MyCalendarEvent event = new MyCalendarEvent(title, date, text, "", "");
                                if (event.getDate() != null) {
                                    bubblesManager.addBubble(bubbleView, 30, 600);

                                    // Obtain the FirebaseAnalytics instance.
                                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Date Found");
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Date Found");
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Date Found");
                                    // Records a "Date Found" analytics event each time a bubble is
                                    // shown.
                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                                }

                                // button2 (cancel) only dismisses the bubble. button1 (add)
                                // dismisses it and then opens the calendar insert screen.
                                cancelButton = bubbleView.findViewById(R.id.button2);
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Cancel only removes the bubble; no event is created.
                                        bubblesManager.removeBubble(bubbleView);
                                    }
                                });
                                addButton = bubbleView.findViewById(R.id.button1);
                                addButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The bubble is removed before the calendar screen is
                                        // launched.
                                        bubblesManager.removeBubble(bubbleView);

                                        // showing event creator
                                        Date datetime = event.getDate();
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(datetime);

                                        // Round-tripping through Calendar yields the same epoch
                                        // milliseconds as the extracted date.
                                        long startTime = cal.getTimeInMillis();
                                        // Begin and end time are equal, so the calendar screen
                                        // opens with a zero-length event marked busy.
                                        Intent intent = new Intent(Intent.ACTION_INSERT)
                                                .setData(CalendarContract.Events.CONTENT_URI)
                                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                                                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, startTime)
                                                .putExtra(CalendarContract.Events.TITLE, event.getTitle())
                                                .putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription())
                                                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                                        // FLAG_ACTIVITY_NEW_TASK is required when starting an
                                        // activity from a Service context; MULTIPLE_TASK asks for
                                        // a new task even if one already exists.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs each ad lifecycle callback; only impressions are also reported to analytics.
     */
    private void addAdEventListeners() {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("jdoe ad: ", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("jdoe ad: ", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("jdoe ad: ", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("jdoe ad: ", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("jdoe ad: ", "onAdClosed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onAdImpression");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onAdImpression");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "onAdImpression");
                // Depends on mFirebaseAnalytics having been set in performClipboardCheck before
                // this listener was installed.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                Log.i("jdoe ad: ", "onAdImpression");
            }

        });
    }

    private boolean hasDrawingPermission() {
        boolean hasDrawPerm = false;
        // Settings.canDrawOverlays exists only from API 23, so on older versions this stays false
        // and no bubble is ever shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasDrawPerm = Settings.canDrawOverlays(this);
        }
        if (hasDrawPerm) {
            Log.i("jdoe :: perm", "app has permission");
        } else {
            Log.i("jdoe :: perm", "app has no permission -> do nothing");
        }
        return hasDrawPerm;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    private class ServiceEchoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(getApplicationContext());
            Intent echoIntent = new Intent("echo_reply");
            // sendBroadcastSync delivers "echo_reply" to local receivers before returning, so the
            // sender of "echo" gets the reply during its own send.
            localBroadcast.sendBroadcastSync(echoIntent);
        }
    }
}
