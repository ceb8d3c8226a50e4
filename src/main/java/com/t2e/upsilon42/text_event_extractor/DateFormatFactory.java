/*
 * Builds SimpleDateFormat instances whose field order is chosen from the uppercased network
 * country ISO code reported by TelephonyManager. US gets month-first, CN, IR, SE and KP get
 * year-first, and IL plus every unlisted code get day-first. One variant uses 24-hour time, the
 * other 12-hour time with an am/pm marker, and a third method takes any pattern directly.
 */
package com.t2e.upsilon42.text_event_extractor;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

class DateFormatFactory {
    @SuppressWarnings("ConstantConditions")
    public static DateFormat generateDFByLocation(Context context) {
        DateFormat df;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Get ISO code for CURRENT location
        Log.i("jdoe test location ", "location : " + tm.getNetworkCountryIso().toUpperCase());

        // The code is uppercased first, so "us" and "US" both match the US case.
        switch (tm.getNetworkCountryIso().toUpperCase()) {
            case "US":
                df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                break;
            case "CN":
                df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                break;
            case "IR":
                df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                break;
            case "SE":
                df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                break;
            case "KP":
                df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                break;
            case "IL":
                df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                break;
            default:
                df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                break;
        }
        return df;
    }

    public static DateFormat generateDFByManualy(String pattern) {
        // The pattern is passed unchanged; SimpleDateFormat throws IllegalArgumentException for an
        // invalid pattern.
        return new SimpleDateFormat(pattern);
    }

    @SuppressWarnings("ConstantConditions")
    public static DateFormat generateDFByLocationAmPm(Context context) {
        DateFormat df;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Get ISO code for CURRENT location
        Log.i("jdoe test location ", "location : " + tm.getNetworkCountryIso().toUpperCase());

        // Same country mapping as generateDFByLocation, but hh gives hours 01 to 12 and aa appends
        // the am/pm marker, so 14:30 prints as "02:30 PM".
        switch (tm.getNetworkCountryIso().toUpperCase()) {
            case "US":
                df = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
                break;
            case "CN":
                df = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
                break;
            case "IR":
                df = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
                break;
            case "SE":
                df = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
                break;
            case "KP":
                df = new SimpleDateFormat("yyyy/MM/dd hh:mm aa");
                break;
            case "IL":
                df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
                break;
            default:
                df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
                break;
        }
        return df;
    }
}
