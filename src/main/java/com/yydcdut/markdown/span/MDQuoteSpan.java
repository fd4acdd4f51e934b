/*
 * Draws depth quote stripes side by side to mark nested block quotes.
 */
package com.yydcdut.markdown.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.QuoteSpan;

public class MDQuoteSpan extends QuoteSpan {
    private static final int VERTICAL_OFFSET = 2;

    private int depth = 1;

    public MDQuoteSpan(int color, int depth) {
        super(color);
        this.depth = depth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        float offsetX = p.measureText("  ");
        // Stripes start one step right of x, each step being the width of two spaces: with a 12 px
        // step and depth 3, they sit at x+12, x+24 and x+36. A depth below 1 draws none.
        for (int i = 1; i <= depth; i++) {
            super.drawLeadingMargin(c, p, (int) (x + i * offsetX), dir + VERTICAL_OFFSET, top, baseline, bottom, text, start, end, first, layout);
        }
    }
}
