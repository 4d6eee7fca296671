/*
 * Applies a time zone chosen by one of three option codes through AlarmManager and passes a
 * matching name to the running ASApp for dhcpcd. Option 2 builds a GMT id from an offset in
 * seconds. Option 100 parses a POSIX TZ string with TimeZoneParse and maps it to a known zone.
 * Option 101 takes a zone id that must be in the available list. For options 100 and 101 the name
 * sent is a "(GMT±hh:mm)" prefix plus the zone's long display name; other option values change
 * nothing and are only logged.
 */
package com.telvivik.mtservice.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.util.Log;

import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.ASApplication;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeZoneUpdateUtils {

    private static final String TAG = "TimeZoneUpdateUtils";

    /**
     * Update the timezone configuration.
     */
    public static void updateTimeZone(Context context, int option, int offset, String tzValue) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE );

        String timeZoneId = null;

        // Example: offset -19800 gives sign "-", hour 5 and minute 30, so the id is GMT-05:30.
        // offset / 60 % 60 is negative for negative offsets, hence the abs.
        if (option == 2) {
            String operater = "+";
            if (offset < 0) {
                operater = "-";
            }
            int hour = Math.abs(offset / 3600);
            int minute = Math.abs(offset / 60 % 60);
            timeZoneId = String.format("GMT%s%02d:%02d", operater, hour, minute);
            am.setTimeZone(timeZoneId);
            // Notify dhcpcd.
            requestSetDhcpTimeZoneName(context, timeZoneId);
        } else if (option == 100) {
            TimeZone timezone = parsePosixTz(tzValue);
            if (timezone != null) {
                timeZoneId = timezone.getID();
                am.setTimeZone(timeZoneId);
                requestSetDhcpTimeZoneName(context, getTimeZoneText(timezone));
            } else {
                Log.w(TAG, "option 100 tzValue error: " + tzValue);
            }
        } else if (option == 101) {
            timeZoneId = tzValue;
            // TimeZone.getTimeZone returns GMT for unknown ids, so the id is checked against the
            // available list first and an unknown one is rejected.
            TimeZone timeZone = Arrays.asList(TimeZone.getAvailableIDs()).contains(timeZoneId)
                    ? TimeZone.getTimeZone(timeZoneId) : null;
            if (timeZone != null) {
                am.setTimeZone(timeZoneId);
                requestSetDhcpTimeZoneName(context, getTimeZoneText(timeZone));
            } else {
                Log.w(TAG, "option 101 tzValue error: " + tzValue);
            }
        }

        Log.d(TAG, "onEventTimeZoneUpdate" +
                " option=" + option + ",offset=" + offset + ",tzValue=" + tzValue + ",timeZoneId=" + timeZoneId);
    }

    /**
     * Passes the time zone name to the running ASApp, if any.
     */
    private static void requestSetDhcpTimeZoneName(Context context, String tzName) {
        ASApplication application = (ASApplication) context.getApplicationContext();
        ASApp asApp = application.getASApp();
        if (asApp != null) {
            asApp.requestSetDhcpTimeZoneName(tzName);
        }
    }

    /** is used in getTimeZoneText(java.util.TimeZone) function */
    /**
     * Returns the GMT offset represented by this time zone.
     * @param sb output.
     * @param timezone timezone
     * @param date date
     * @return Returns the GMT offset represented by this time zone.
     */
    private static StringBuilder formatOffset(StringBuilder sb, TimeZone timezone, Date date) {
        // Uses the offset at the given instant, so daylight saving is included. For example,
        // -12600000 ms becomes -210 minutes, giving GMT-03:30 with each field written as two
        // digits.
        int offset = timezone.getOffset(date.getTime()) / 1000 / 60;
        sb.append("GMT");
        if (offset < 0) {
            sb.append('-');
            offset = - offset;
        } else {
            sb.append('+');
        }

        int hour = offset / 60;
        int min = offset % 60;

        sb.append((char) ('0' + hour / 10));
        sb.append((char) ('0' + hour % 10));

        sb.append(':');

        sb.append((char) ('0' + min / 10));
        sb.append((char) ('0' + min % 10));

        return sb;
    }

    /**
     * Produces for example "(GMT+05:30)" followed by the zone's long name, using the daylight-time
     * name when the current time falls in daylight time.
     */
    private static String getTimeZoneText(TimeZone timezone) {
        Date now = new Date();

        StringBuilder sb = new StringBuilder();
        sb.append("(");
        return formatOffset(sb, timezone, now).append(")").append(timezone.getDisplayName(timezone.inDaylightTime(now), TimeZone.LONG)).toString();
    }


    /**
     * Parse the posix timezone in option 100.
     */
    private static TimeZone parsePosixTz(String tzValue) {
        // Returns null when TimeZoneParse throws ParseException or yields no zone; otherwise
        // chooses among the available zones with the same raw offset.
        SimpleTimeZone tz = null;
        try {
            TimeZoneParse tzParser = new TimeZoneParse(tzValue);
            tz = tzParser.parse().convertToTz();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (tz != null) {
            // Prefer a zone with identical rules; otherwise the first one with the same raw offset.
            TimeZone onlyOffsetMatchedTimeZone = null;
            // When no available zone has this raw offset, the loop does not run and null is
            // returned.
            for (String tzId : TimeZone.getAvailableIDs(tz.getRawOffset())) {
                TimeZone tmptz = TimeZone.getTimeZone(tzId);
                if (tz.hasSameRules(tmptz)) {
                    return tmptz;
                } else if (onlyOffsetMatchedTimeZone == null) {
                    onlyOffsetMatchedTimeZone = tmptz;
                }
            }
            Log.i(TAG, "parsePosixTz, only offset matched:  " + onlyOffsetMatchedTimeZone);
            return onlyOffsetMatchedTimeZone;
        } else {
            Log.e(TAG, "parsePosixTz parse error: " + tzValue);
            return null;
        }
    }


}
