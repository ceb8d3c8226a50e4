/*
 * Immutable holder that keeps only the title, date and description given to its constructor and
 * returns them through getters.
 */
package com.t2e.upsilon42.text_event_extractor;

import java.util.Date;

/**
 * An event found in copied text, as it is handed to the calendar.
 */
public class MyCalendarEvent {
    private final String title;
    private final Date date;
    private final String description;

    public MyCalendarEvent(String title, Date date, String description, String location, String organizer) {
        this.title = title;
        // The Date object is stored as given, not copied, so a caller must not change it after
        // building the event.
        this.date = date;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
