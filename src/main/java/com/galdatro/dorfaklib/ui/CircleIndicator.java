/*
 * Makes the indicator dots from plain Views with oval GradientDrawable backgrounds and recolours
 * them in place when the pager reports a new page. setViewPager builds the dots from the adapter's
 * count at the moment it is called. It also moves the single listener from any earlier pager to
 * the new one and marks the current page.
 */
package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled white and the others
 * half transparent. setViewPager reads the page count from the pager's adapter (set it first) and
 * follows page changes from then on.
 */
public class CircleIndicator extends LinearLayout {
    private static final int DOT_DP = 8;
    private static final int DOT_MARGIN_DP = 4;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_UNSELECTED = 0x80FFFFFF;

    private ViewPager viewPager;
    /**
     * One listener instance is kept in a field so the same object can be removed when another
     * pager is attached.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        // Detaches from the old pager so its page changes no longer move these dots.
        if (this.viewPager != null)
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // No adapter gives zero dots. Dots are built only here, so the row holds the page count as
        // of this call.
        createDots(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        select(viewPager.getCurrentItem());
    }

    private void createDots(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.0 a dot is 16 px wide with 8 px on each side.
        int size = Math.round(DOT_DP * density);
        int margin = Math.round(DOT_MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot has its own drawable, so recolouring one in select leaves the others
            // unchanged.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLOR_UNSELECTED);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
    }

    private void select(int position) {
        // Every child is assumed to be a dot from createDots. A position with no matching dot
        // leaves every dot unfilled.
        for (int i = 0; i < getChildCount(); i++)
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
    }
}
