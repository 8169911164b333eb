package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text button: a TextView (text and compound drawables) with a ripple when pressed. The ripple
 * colour is a colour value, e.g. ContextCompat.getColor(context, R.color.x) or Color.BLUE.
 */
public class RippleView extends TextView {

    public RippleView(Context context) {
        super(context);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public void setRippleColor(int color) {
        RippleHelper.apply(this, color);
    }
}
