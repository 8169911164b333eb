package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that acts as one button for its children, with a ripple over them when pressed.
 * The ripple colour is a colour value.
 */
public class FrameLayoutRippleView extends FrameLayout {

    public FrameLayoutRippleView(Context context) {
        super(context);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public FrameLayoutRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public FrameLayoutRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public void setRippleColor(int color) {
        RippleHelper.apply(this, color);
    }
}
