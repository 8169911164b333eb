package com.galdatro.dorfaklib.infrastructure;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts shown on the screens.
 */
public class StringHelper {
    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String add0(int number) {
        return (number >= 0 && number < 10) ? "0" + number : String.valueOf(number);
    }

    /**
     * Groups thousands with commas: 1234567 gives "1,234,567".
     */
    public static String formatNumber(int number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * Groups thousands and keeps up to two decimals: 1234.5 gives "1,234.5", 1000.0 gives "1,000".
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * Replaces the Latin digits 0-9 with the Persian digits ۰-۹; other characters stay.
     */
    public static String toPersianNumber(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return builder.toString();
    }

    /**
     * Short form of a count: below 1000 as is, then K, M and B with at most one decimal, e.g.
     * 999 → "999", 1250 → "1.2K", 15300 → "15.3K", 2000000 → "2M".
     */
    public static String toReadableCount(int count) {
        long abs = Math.abs((long) count);
        if (abs < 1000)
            return String.valueOf(count);
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Truncated, not rounded, so 999999 reads "999.9K" and never "1000K".
        double truncated = (value < 0 ? Math.ceil(value * 10) : Math.floor(value * 10)) / 10;
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(truncated) + units[unit];
    }
}
