/*
 * Horizontal row of tab titles that paints a sliding underline under the selected title.
 * setScrollPosition stores the child index and the fraction scrolled toward the next page, then
 * requests a redraw. onDraw blends the selected child's edges with its neighbour's edges by that
 * fraction, taking the neighbour on the left in right-to-left layouts.
 */
package ru.mw.styles.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import res.R;

public class ViewPagerTabStrip extends LinearLayout {
    private final Paint indicatorPaint;
    private int indicatorHeight;
    private int selectedPosition;
    private float positionOffset;

    public ViewPagerTabStrip(Context context) {
        this(context, (AttributeSet)null);
    }

    public ViewPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        this.indicatorHeight = res.getDimensionPixelSize(R.dimen.tab_selected_underline_height);
        TypedArray colorAttrTypedArray = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int colorWhite = res.getColor(R.color.white_100);
        // The background follows the theme's colorPrimary, with amber_700 used when the theme
        // lacks it; the underline paint is white.
        int colorPrimary = colorAttrTypedArray.getColor(0, res.getColor(R.color.amber_700));
        colorAttrTypedArray.recycle();
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setColor(colorWhite);
        this.setBackgroundColor(colorPrimary);
        // LinearLayout skips onDraw by default, so without this the underline would never be
        // painted.
        this.setWillNotDraw(false);
    }

    /**
     * positionOffsetPixels is ignored; only the fractional offset drives the blend.
     */
    void setScrollPosition(int position, float positionOffset, int positionOffsetPixels) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(this.getChildCount() > 0) {
            // Nothing here bounds selectedPosition, so callers must keep it below the child count
            // or this returns null.
            View selectedTitle = this.getChildAt(this.selectedPosition);
            int indicatorLeft = selectedTitle.getLeft();
            int indicatorRight = selectedTitle.getRight();
            // True when a neighbour exists in the scroll direction; on the last tab, or the first
            // in RTL, the underline stays under the selected title.
            boolean hasBorder = this.isRtl()?this.selectedPosition > 0:this.selectedPosition < this.getChildCount() - 1;
            if(this.positionOffset > 0.0F && hasBorder) {
                int direction = this.isRtl()?-1:1;
                View nextTitle = this.getChildAt(this.selectedPosition + direction);
                int nextTitleLeft = nextTitle.getLeft();
                int nextTitleRight = nextTitle.getRight();
                // Linear blend of edges: with offset 0.25, current left 100 and next left 300, the
                // left edge is 0.25*300 + 0.75*100 = 150.
                indicatorLeft = (int)(this.positionOffset * (float)nextTitleLeft + (1.0F - this.positionOffset) * (float)indicatorLeft);
                indicatorRight = (int)(this.positionOffset * (float)nextTitleRight + (1.0F - this.positionOffset) * (float)indicatorRight);
            }

            int height = this.getHeight();
            // The bar covers the bottom indicatorHeight pixels of the strip, between the blended
            // edges.
            canvas.drawRect((float)indicatorLeft, (float)(height - this.indicatorHeight), (float)indicatorRight, (float)height, this.indicatorPaint);
        }

    }

    private boolean isRtl() {
        return this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
