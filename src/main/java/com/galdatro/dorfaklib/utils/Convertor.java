package com.galdatro.dorfaklib.utils;

import android.content.Context;

/**
 * dp and px conversions with the display density of the context, rounded to the nearest pixel.
 */
public class Convertor {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
