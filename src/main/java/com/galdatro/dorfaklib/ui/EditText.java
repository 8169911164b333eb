/*
 * Swaps in the app's Persian typeface when the view is built, keeping any style such as bold that
 * the XML set.
 */
package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galdatro.dorfaklib.utils.UIHelper;

/**
 * The app's EditText, in the Persian font (UIHelper.getFace).
 */
public class EditText extends AppCompatEditText {

    public EditText(Context context) {
        super(context);
        init();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview, UIHelper is skipped and the default font stays.
        if (isInEditMode())
            return;
        Typeface current = getTypeface();
        // The current style is carried over; with no typeface set, it falls back to NORMAL.
        setTypeface(UIHelper.getFace(getContext()), current == null ? Typeface.NORMAL : current.getStyle());
    }
}
