/*
 * Draws and drives a custom wheel picker on a plain View. clamp keeps value inside the range,
 * while textAt and step index the texts modulo their count so the wheel wraps. Touch events build
 * up a vertical offset that onDraw applies to every row. Each full row of offset becomes one step,
 * and the remainder snaps on release. The text array, minValue and value are the state all the
 * methods share.
 */
package com.galdatro.dorfaklib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A wheel of texts that picks one value. The values run from minValue (0 unless set) over the
 * displayed texts: value v shows displayedValues[v - minValue]. Three rows are visible, the
 * chosen one in the middle between two lines; dragging moves the wheel row by row, a tap on the
 * upper or lower row steps once, and the wheel wraps around at its ends.
 */
public class NumberPickerView extends View {
    private static final int VISIBLE_ROWS = 3;
    private static final int COLOR_SELECTED = 0xFF212121;
    private static final int COLOR_NORMAL = 0xFF9E9E9E;
    private static final int COLOR_DIVIDER = 0xFFBDBDBD;

    /**
     * Never null, because a null array is replaced by an empty one.
     */
    private String[] displayedValues = new String[0];
    private int minValue = 0;
    private int value = 0;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float selectedTextSize;
    private final float normalTextSize;
    /**
     * Height of one row in pixels, from 44 dp. It is also the drag distance that makes one step.
     */
    private final int rowHeight;
    /**
     * Pixels a finger must move before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;

    /**
     * Y of the press, used for the slop test. lastY is the Y of the previous event, used for the
     * per-event delta.
     */
    private float downY;
    private float lastY;
    /**
     * Pixel shift of all rows from their resting place. It stays between -rowHeight and rowHeight
     * after each move and goes back to 0 on release.
     */
    private float offset;
    private boolean dragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Text sizes use scaledDensity so they follow the user's font-size setting; row height
        // uses plain density.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        selectedTextSize = 18 * scaled;
        normalTextSize = 14 * scaled;
        rowHeight = Math.round(44 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        // At least one pixel wide on low-density screens.
        dividerPaint.setStrokeWidth(Math.max(1, density));
    }

    /**
     * New texts for the wheel. The value keeps its place if it is still in range, otherwise it goes
     * to the nearest end.
     */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues == null ? new String[0] : displayedValues;
        value = clamp(value);
        // New texts can change which one is widest, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = clamp(value);
        invalidate();
    }

    /**
     * A value outside minValue … minValue + count - 1 goes to the nearest end.
     */
    public void setValue(int value) {
        this.value = clamp(value);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setContentTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    private int clamp(int v) {
        // Empty texts count as one slot, so the range collapses to minValue. For example, minValue
        // 1 with 12 texts gives 1..12: setValue(15) yields 12 and setValue(0) yields 1.
        int max = minValue + Math.max(displayedValues.length, 1) - 1;
        return Math.max(minValue, Math.min(max, v));
    }

    private String textAt(int v) {
        int count = displayedValues.length;
        if (count == 0)
            return "";
        // The double modulo keeps the index non-negative below minValue. With minValue 1, 12 texts
        // and v = 0, (-1 % 12 + 12) % 12 = 11, so the row above the first value shows the last
        // text.
        int index = ((v - minValue) % count + count) % count;
        return displayedValues[index];
    }

    private void step(int delta) {
        int count = displayedValues.length;
        if (count == 0)
            return;
        // Wraps at both ends: with minValue 1 and 12 texts, stepping +1 from 12 gives index 0,
        // which is value 1.
        int index = ((value - minValue + delta) % count + count) % count;
        value = minValue + index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured at the larger selected size so any text fits when it sits in the middle row.
        textPaint.setTextSize(selectedTextSize);
        float widest = 0;
        for (String text : displayedValues)
            widest = Math.max(widest, textPaint.measureText(text));
        // Width is the widest text plus half a row, and never less than one row. Height is three
        // rows, for example 264 px at density 2, plus padding.
        int wantedWidth = Math.max(rowHeight, Math.round(widest) + rowHeight / 2) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (displayedValues.length > 0) {
            // Two rows beyond each visible edge, so rows slide in while dragging.
            for (int row = -2; row <= 2; row++) {
                float rowCenter = centerY + row * rowHeight + offset;
                boolean selected = row == 0;
                textPaint.setTextSize(selected ? selectedTextSize : normalTextSize);
                textPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                // ascent is negative and descent positive, so subtracting half their sum puts the
                // visual middle of the text on rowCenter.
                float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
                // value + row may fall outside the range; textAt wraps it, so the rows next to
                // either end show the other end.
                canvas.drawText(textAt(value + row), centerX, baseline, textPaint);
            }
        }
        // The dividers frame the middle row at rest, one row high around the centre.
        float top = centerY - rowHeight / 2f;
        float bottom = centerY + rowHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || displayedValues.length == 0)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                offset = 0;
                // Stops a scrolling parent from taking over the gesture once the wheel has the
                // press.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true claims the gesture, so the MOVE and UP events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Below the slop, small finger jitter neither moves the wheel nor turns a tap into
                // a drag.
                if (!dragging && Math.abs(y - downY) > touchSlop)
                    dragging = true;
                if (dragging) {
                    offset += y - lastY;
                    // Dragging down brings the previous value to the middle, up the next one.
                    while (offset >= rowHeight) {
                        // Worked example: with rowHeight 88, a 100 px downward drag gives offset
                        // 100, which makes one step back and leaves 12 px. A fast move can cross
                        // several rows in one event.
                        offset -= rowHeight;
                        step(-1);
                    }
                    while (offset <= -rowHeight) {
                        offset += rowHeight;
                        step(1);
                    }
                    invalidate();
                }
                // Updated on every move, even before dragging starts, so the first drag delta
                // counts only the motion since the previous event, not the slop distance.
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap on the upper row steps back and one on the lower row steps forward; a
                    // tap on the middle row changes nothing, but performClick still runs.
                    float middleTop = getHeight() / 2f - rowHeight / 2f;
                    if (event.getY() < middleTop)
                        step(-1);
                    else if (event.getY() > middleTop + rowHeight)
                        step(1);
                    performClick();
                } else if (offset >= rowHeight / 2f) {
                    step(-1);
                } else if (offset <= -rowHeight / 2f) {
                    step(1);
                }
                offset = 0;
                dragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the leftover offset without the half-row snap.
                offset = 0;
                dragging = false;
                invalidate();
                return true;
        }
        // Only actions the switch does not handle reach the default View handling.
        return super.onTouchEvent(event);
    }
}
