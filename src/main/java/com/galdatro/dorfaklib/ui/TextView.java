package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdatro.dorfaklib.utils.UIHelper;

/**
 * The app's TextView: the Persian font (UIHelper.getFace), keeping the bold or italic style the
 * layout gives.
 */
public class TextView extends AppCompatTextView {

    public TextView(Context context) {
        super(context);
        init();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The font of this view; the En* views give the Latin one. Called from the constructor.
     */
    protected Typeface getFace() {
        return UIHelper.getFace(getContext());
    }

    private void init() {
        if (isInEditMode())
            return;
        Typeface current = getTypeface();
        setTypeface(getFace(), current == null ? Typeface.NORMAL : current.getStyle());
    }
}
