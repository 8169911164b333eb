/*
 * Switches between an ellipsized three-line view and the full text by changing the line limit. The
 * expanded flag holds the current state, and each click flips it.
 */
package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView that shows its first COLLAPSED_LINES lines, ending in "…", and opens to the whole
 * text when tapped; another tap closes it again.
 */
public class ExpandabledfddTextView extends TextView {
    public static final int COLLAPSED_LINES = 3;
    private boolean expanded = false;

    public ExpandabledfddTextView(Context context) {
        super(context);
        init();
    }

    public ExpandabledfddTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandabledfddTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // The view's own click listener drives the toggle. Since a view keeps one OnClickListener,
        // setting another one later replaces it and the toggle stops.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setExpanded(!expanded);
            }
        });
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Integer.MAX_VALUE removes the line limit, so the end ellipsis no longer takes effect.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
