/*
 * Bullet span for unordered list items that shifts both the bullet and the text margin by one
 * indent step per nesting level, plus one.
 */
package com.yydcdut.markdown.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

public class MDUnOrderListSpan extends MDBaseListSpan {

    public static final int STYLE_DISC = 0;
    public static final int STYLE_CIRCLE = 1;
    public static final int STYLE_SQUARE = 2;

    private static final int INDENT_WIDTH = 20;

    private int color;
    /**
     * Stored for getStyle; the STYLE_ constants are the values named for it.
     */
    private int style;

    public MDUnOrderListSpan(int gapWidth, int colorId, int level, int style) {
        super(gapWidth, colorId);
        this.level = level;
        this.color = colorId;
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout l) {
        // The bullet moves right by (level + 1) * 20, so level 0 draws it 20 px in and level 1
        // draws it 40 px in, matching getLeadingMargin.
        super.drawLeadingMargin(c, p, x + (level + 1) * INDENT_WIDTH, dir, top, baseline, bottom, text, start, end, first, l);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return super.getLeadingMargin(first) + (level + 1) * INDENT_WIDTH;
    }
}
