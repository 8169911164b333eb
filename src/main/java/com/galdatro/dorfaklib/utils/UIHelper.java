package com.galdatro.dorfaklib.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Screen sizes in pixels and the two fonts of the app's views. The fonts are read from the assets
 * once and then shared.
 */
public class UIHelper {
    private static Typeface face;
    private static Typeface enFace;

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The Persian font, assets/fonts/fa.ttf.
     */
    public static Typeface getFace(Context context) {
        if (face == null)
            face = Typeface.createFromAsset(context.getAssets(), "fonts/fa.ttf");
        return face;
    }

    /**
     * The Latin font, assets/fonts/droid.ttf, used by the En* views.
     */
    public static Typeface getEnFace(Context context) {
        if (enFace == null)
            enFace = Typeface.createFromAsset(context.getAssets(), "fonts/droid.ttf");
        return enFace;
    }
}
