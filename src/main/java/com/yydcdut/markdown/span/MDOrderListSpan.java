/*
 * List item span that reserves an indent deeper by level but draws no marker itself; it only
 * stores the item number for getNumber.
 */
package com.yydcdut.markdown.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

/**
 * This span just is to show the number of list
 */
public class MDOrderListSpan extends MDBaseListSpan {

    private static final int INDENT_WIDTH = 20;

    private int number;

    public MDOrderListSpan(int gapWidth, int level, int number) {
        // Color 0 is passed because drawLeadingMargin below never paints anything.
        super(gapWidth, 0);
        this.level = level;
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Each level adds 20 px to the bullet margin, so level 2 gets the gap plus 40.
        return super.getLeadingMargin(first) + level * INDENT_WIDTH;
    }

    //Nothing happen in this method
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout l) {
    }
}
