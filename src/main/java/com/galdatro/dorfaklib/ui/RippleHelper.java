package com.galdatro.dorfaklib.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Puts a ripple of one colour over a view, bounded by the view. The ripple is the foreground
 * where the platform allows it, so a background set later stays visible under it; on older
 * platforms it wraps the current background. It shows when the view is pressed, i.e. once it is
 * clickable (setOnClickListener makes it so).
 */
final class RippleHelper {
    static final int DEFAULT_COLOR = 0x33000000;

    private RippleHelper() {
    }

    static void apply(View view, int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        ColorDrawable mask = new ColorDrawable(Color.WHITE);
        if (view instanceof FrameLayout)
            ((FrameLayout) view).setForeground(new RippleDrawable(colors, null, mask));
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view.setForeground(new RippleDrawable(colors, null, mask));
        else
            view.setBackground(new RippleDrawable(colors, view.getBackground(), mask));
    }
}
