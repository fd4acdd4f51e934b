/*
 * Draws a filled rounded bar across the full layout width in the line's leading margin, then
 * restores the paint's style and color.
 */
package com.yydcdut.markdown.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.style.QuoteSpan;

public class MDHorizontalRulesSpan extends QuoteSpan {
    private final int color;
    /**
     * The value -1 means no stroke width was given, and only the no-argument constructor leaves it
     * so.
     */
    private int strokeWidth = -1;

    public MDHorizontalRulesSpan() {
        this.color = 0xFF0000FF;
    }

    public MDHorizontalRulesSpan(int color, int strokeWidth) {
        super(color);
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                  int baseline, int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        Paint.Style style = p.getStyle();
        final int oldcolor = p.getColor();

        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        final int height = bottom - top;
        RectF rect;
        int width = layout.getWidth();
        // The default bar is the middle fifth of the line: for height 50, surplus is 20, which
        // gives a 10 px tall bar with corner radius 25.
        if (strokeWidth == -1) {
            int surplus = height * 2 / 5;
            rect = new RectF(x, top + surplus, x + width, bottom - surplus);
            c.drawRoundRect(rect, height / 2, height / 2, p);
        } else {
            // With a stroke width, the bar is centered at that thickness: height 50 and width 4
            // give surplus 23 and corner radius 2.
            int surplus = (height - strokeWidth) / 2;
            rect = new RectF(x, top + surplus, x + width, bottom - surplus);
            c.drawRoundRect(rect, strokeWidth / 2, strokeWidth / 2, p);
        }
        p.setStyle(style);
        p.setColor(oldcolor);
    }
}
