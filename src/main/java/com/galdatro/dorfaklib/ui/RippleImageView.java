package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button: an ImageView with a ripple when pressed. The ripple colour is a colour value.
 */
public class RippleImageView extends AppCompatImageView {

    public RippleImageView(Context context) {
        super(context);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RippleHelper.apply(this, RippleHelper.DEFAULT_COLOR);
    }

    public void setRippleColor(int color) {
        RippleHelper.apply(this, color);
    }
}
