/*
 * Differs from the app's TextView only in the typeface returned by getFace; all other behaviour
 * comes from the parent.
 */
package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.galdatro.dorfaklib.utils.UIHelper;

/**
 * A TextView for Latin text, in the Latin font (UIHelper.getEnFace).
 */
public class EnTextView extends TextView {

    public EnTextView(Context context) {
        super(context);
    }

    public EnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Typeface getFace() {
        // Overrides the parent's getFace to return the Latin face from UIHelper.
        return UIHelper.getEnFace(getContext());
    }
}
