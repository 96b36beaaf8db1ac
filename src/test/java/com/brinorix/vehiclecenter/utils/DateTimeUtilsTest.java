/*
 * Plain JUnit tests of DateUtils.getDays at the edges of the year and the century, and of
 * TimeUtils formatting of durations and of dates and times in UTC.
 */
package com.brinorix.vehiclecenter.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class DateTimeUtilsTest {

    @Test
    public void daysInMonthAtTheEdges() {
        DateUtils dates = new DateUtils();
        // 2024 is a leap year, while 2100 is divisible by 100 but not by 400, so its February has
        // 28 days.
        assertEquals(29, dates.getDays(2024, 2));
        assertEquals(28, dates.getDays(2100, 2));
        assertEquals(31, dates.getDays(2025, 12));
        assertEquals(31, dates.getDays(2025, 0)); // the month before January
    }

    @Test
    public void callDurationsAndCardTimes() {
        // Durations under an hour are shown as mm:ss.
        assertEquals("00:00", TimeUtils.getTimeString(0));
        assertEquals("59:59", TimeUtils.getTimeString(3599));
        // From 3600 seconds onward the format adds an hours field.
        assertEquals("01:00:00", TimeUtils.getTimeString(3600));
        // The hours field is not capped: 360000 seconds is 100 hours.
        assertEquals("100:00:00", TimeUtils.getTimeString(360000));

        TimeZone zone = TimeZone.getDefault();
        // Forcing UTC keeps the date and time strings independent of the machine's time zone, and
        // the finally block restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            long lastMinuteOf2023 = 1704067199000L; // 2023-12-31 23:59:59 UTC
            assertEquals("2023-12-31", TimeUtils.getTimeFormatYMD(lastMinuteOf2023));
            assertEquals("23:59", TimeUtils.getHourMinutesByLong(lastMinuteOf2023));
            // One second later the time crosses into the new year, and the date and the time both
            // roll over.
            assertEquals("2024-01-01", TimeUtils.getTimeFormatYMD(lastMinuteOf2023 + 1000));
            assertEquals("00:00", TimeUtils.getHourMinutesByLong(lastMinuteOf2023 + 1000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
