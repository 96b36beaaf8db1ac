/*
 * Formats times for display: a call duration in seconds as mm:ss (HH:mm:ss from one hour on), and
 * an epoch time in milliseconds as a yyyy-MM-dd date or an HH:mm clock time in the device's time
 * zone.
 */
package com.brinorix.vehiclecenter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * For example 65 gives "01:05" and 3725 gives "01:02:05".
     */
    public static String getTimeString(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String getTimeFormatYMD(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static String getHourMinutesByLong(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }
}
