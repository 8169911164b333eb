package com.galdatro.dorfaklib.infrastructure.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as Persian (Jalali, solar hijri) text "yyyy/MM/dd" with two-digit month and day, e.g.
 * 2024-03-20 is "1403/01/01". Dates in this form sort correctly as plain text.
 */
public class DateHelper {

    /**
     * Today's date.
     */
    public static String getPersianDate() {
        return addDayToDate(0);
    }

    /**
     * The date days from today (negative for the past).
     */
    public static String addDayToDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return toPersianDate(calendar);
    }

    private static String toPersianDate(Calendar calendar) {
        int[] jalali = gregorianToJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%04d/%02d/%02d", jalali[0], jalali[1], jalali[2]);
    }

    /**
     * Converts a Gregorian date (month 1-12) to {year, month 1-12, day}. It counts the days from a
     * fixed epoch, then splits them into 33-year cycles, 4-year groups and years; the first six
     * Jalali months have 31 days and the next five 30.
     */
    static int[] gregorianToJalali(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = (gm > 2) ? (gy + 1) : gy;
        long days = 355666 + (365L * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400)
                + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + (33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }
}
