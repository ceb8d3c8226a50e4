/*
 * Feeds sample texts to TextDataExtraction.extractDate and compares the Date it returns with
 * values built by date(), which clears the calendar so that only year, month, day, hour and minute
 * count. Dates written without a year are expected in the current year, and words such as today or
 * demain are expected relative to now. Texts without a full date must give null. Further tests
 * check that a reused extractor keeps nothing from earlier texts, that the title is the words
 * before the date, and that word counting ignores extra spaces.
 */
package com.t2e.upsilon42.text_event_extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TextDataExtractionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    private Date extract(String text) {
        return new TextDataExtraction(context).extractDate(text);
    }

    /**
     * month is the zero-based Calendar constant, for example Calendar.MAY is 4.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    /**
     * Keeps only the calendar day and sets the time to midnight, so word dates are expected at
     * 00:00 of that day.
     */
    private static Date daysFromNow(int days) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, days);
        return date(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0);
    }

    @Test
    public void numericDates() {
        // Numeric dates here are read day first: 12.05.2024 is 12 May, and 5/3/24 is 5 March, with
        // 24 read as 2024.
        assertEquals(date(2024, Calendar.MAY, 12, 0, 0), extract("Exam on 12.05.2024"));
        assertEquals(date(2024, Calendar.MAY, 12, 14, 30), extract("Exam 2024-05-12 14:30"));
        assertEquals(date(2024, Calendar.MARCH, 5, 0, 0), extract("Exam 5/3/24"));
        assertEquals(date(thisYear, Calendar.MAY, 12, 0, 0), extract("Exam 12/05"));
    }

    @Test
    public void wordDates() {
        assertEquals(daysFromNow(0), extract("Call him Today"));
        // "demain" is the French word for tomorrow, so one day is added to today.
        assertEquals(daysFromNow(1), extract("Rendez-vous demain"));
        assertEquals(date(2025, Calendar.MARCH, 5, 0, 0), extract("Meeting march 5th, 2025"));
        assertEquals(date(thisYear, Calendar.APRIL, 2, 0, 0), extract("Meeting on april 2nd"));
        assertEquals(date(thisYear, Calendar.FEBRUARY, 3, 0, 0), extract("Fête le 3 février"));
        // A Hebrew month word with a number and a year gives the same date as the English form.
        assertEquals(date(2025, Calendar.MARCH, 5, 0, 0), extract("פגישה 5 במרץ 2025"));
        // A month with no day number gives no date.
        assertNull(extract("Meeting in march"));
        // A number with no month word next to it gives no date.
        assertNull(extract("Read email 5 times"));
    }

    @Test
    public void timesAndAmPm() {
        // "h" works as a time separator: 9h30 is 09:30 and 9h alone is 09:00.
        assertEquals(date(2024, Calendar.MAY, 12, 9, 30), extract("Call 12/05/2024 9h30"));
        assertEquals(date(2024, Calendar.MAY, 12, 9, 0), extract("Call 12/05/2024 at 9h please"));
        assertEquals(date(2024, Calendar.MAY, 12, 14, 0), extract("Call 12/05/2024 at 14h please"));
        // 12:00 with no am or pm stays at noon.
        assertEquals(date(2024, Calendar.MAY, 12, 12, 0), extract("Lunch with the team 12/05/2024 12:00"));
        // "pm" adds twelve hours: 7:30 pm gives 19:30.
        assertEquals(date(2025, Calendar.MARCH, 5, 19, 30),
                extract("Dinner with Sam on march 5, 2025 at 7:30 pm"));
    }

    @Test
    public void noDate() {
        // A time without a date gives null.
        assertNull(extract("hello world 14:30"));
        char[] filler = new char[1000];
        Arrays.fill(filler, 'x');
        // The filler is a single 1000-character word, so the date is only the second word and must
        // still be missed.
        assertNull(extract(new String(filler) + " 12/05/2024"));
    }

    @Test
    public void titleIsTheWordsBeforeTheDate() {
        TextDataExtraction numeric = new TextDataExtraction(context);
        numeric.extractDate("Team lunch 12/05/2024 14:30");
        // 3 is the date's position as the third word, counting from 1, so the two words before it
        // form the title.
        assertEquals(3, numeric.getDateIndex());
        assertEquals(Arrays.asList("Team", "lunch"), numeric.extractTitle());

        TextDataExtraction words = new TextDataExtraction(context);
        words.extractDate("Meeting march 5th, 2025");
        // The title stops before the month word, so the month does not become part of it.
        assertEquals(Arrays.asList("Meeting"), words.extractTitle());
    }

    @Test
    public void reusedExtractorForgetsTheLastText() {
        TextDataExtraction tde = new TextDataExtraction(context);
        tde.extractDate("Exam 2024-05-12 14:30");
        // The earlier year-first text must not change how this day-first text is read.
        assertEquals(date(2024, Calendar.MAY, 12, 14, 30), tde.extractDate("Exam 12/05/2024 14:30"));
        tde.extractDate("Exam 12/05/2024 7:30 pm");
        tde.extractDate("today call Sam");
        // Neither the earlier pm text nor the earlier today text may change the time or date read
        // here.
        assertEquals(date(2024, Calendar.MAY, 12, 14, 30), tde.extractDate("Team lunch 12/05/2024 14:30"));
        // The title is rebuilt from the latest text only.
        assertEquals(Arrays.asList("Team", "lunch"), tde.extractTitle());
    }

    @Test
    public void numberOfWords() {
        // Runs of spaces and leading or trailing spaces do not add words, and empty text has none.
        assertEquals(2, TextDataExtraction.numberOfWords(" a  b "));
        assertEquals(0, TextDataExtraction.numberOfWords(""));
    }
}
