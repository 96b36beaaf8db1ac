/*
 * Calendar helper for the consumption chart: the number of days in a month. Month 0 is read as
 * December of the year before, so it gives 31 rather than failing.
 */
package com.brinorix.vehiclecenter.utils;

import java.util.Calendar;

public class DateUtils {

    /**
     * @param month 1 for January to 12 for December
     */
    public int getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
