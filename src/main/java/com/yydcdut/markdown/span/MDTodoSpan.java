/*
 * Draws a rounded checkbox outline on a task item's first line and widens the leading margin to
 * fit it, sizing both from the line height.
 */
package com.yydcdut.markdown.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.style.QuoteSpan;

/**
 * Todo span
 */
public class MDTodoSpan extends QuoteSpan {

    protected final int color;
    protected final int level;
    /**
     * Starts at 50 and is replaced by the height of the last drawn first line, so getLeadingMargin
     * depends on what was drawn before.
     */
    private int boxWidth = 50;

    private static final int MARGIN = 10;

    public MDTodoSpan(int color, int level) {
        super(color);
        this.color = color;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Continuation lines get only the margin, with no box.
        if (!first) {
            return;
        }
        Paint.Style style = p.getStyle();
        float width = p.getStrokeWidth();
        final int oldcolor = p.getColor();

        int height = bottom - top;

        p.setStyle(Paint.Style.STROKE);
        // For height 90, the stroke is 10, the box spans x+10 to x+80 and sits 10 px inside top
        // and bottom, and its corner radius is 20. Heights of 20 or less use a 2 px stroke.
        p.setStrokeWidth(height * 1.0f / 10 > 2 ? height * 1.0f / 9 : 2);
        p.setColor(color);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        final float unit = height * 1.0f / 9;
        RectF rect = new RectF(x + unit, top + unit, x + 8 * height * 1.0f / 9, bottom - unit);
        c.drawRoundRect(rect, 2 * height * 1.0f / 9, 2 * height * 1.0f / 9, p);
        p.setStyle(style);
        p.setColor(oldcolor);
        p.setStrokeWidth(width);
        boxWidth = height;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return super.getLeadingMargin(first) + MARGIN + boxWidth;
    }
}
