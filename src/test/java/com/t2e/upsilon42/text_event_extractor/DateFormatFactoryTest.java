/*
 * Checks that DateFormatFactory picks the field order from the network country that
 * TelephonyManager reports: month first for "us", year first for "cn", day first for "fr". Both
 * the 24-hour pattern and the 12-hour AM/PM pattern are checked, using one fixed date.
 */
package com.t2e.upsilon42.text_event_extractor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateFormatFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Date date;

    public DateFormatFactoryTest() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() before set leaves seconds and milliseconds at zero; 14:30 must show as 02:30 PM
        // in the 12-hour pattern.
        calendar.set(2024, Calendar.MARCH, 5, 14, 30);
        date = calendar.getTime();
    }

    private void country(String iso) {
        // The country is changed between calls to the same factory methods, so the factory has to
        // read it again on each call rather than keep an earlier result.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(iso);
    }

    @Test
    public void formatFollowsNetworkCountry() {
        country("us");
        assertEquals("03/05/2024 14:30", DateFormatFactory.generateDFByLocation(context).format(date));
        assertEquals("03/05/2024 02:30 PM", DateFormatFactory.generateDFByLocationAmPm(context).format(date));
        country("cn");
        assertEquals("2024/03/05 14:30", DateFormatFactory.generateDFByLocation(context).format(date));
        country("fr");
        assertEquals("05/03/2024 14:30", DateFormatFactory.generateDFByLocation(context).format(date));
        assertEquals("05/03/2024 02:30 PM", DateFormatFactory.generateDFByLocationAmPm(context).format(date));
    }
}
