/*
 * Grid cell layout that makes every cell in a row as tall as the tallest cell measured so far in
 * that row. The per-row heights are static and shared by all instances. initMeasuredHeights must
 * run first with the column count and row count. With one column, or before that call, the cell
 * keeps its normal measurement.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ru.mw.utils.Utils;

public class AdGridViewItemLayout extends LinearLayout  {

    private static int columnCount = 0;

    private int position;

    private static int[] measuredHeights;

    public AdGridViewItemLayout(Context context) {
        super(context);
    }

    public AdGridViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Replaces the table with zeros, so heights from an earlier grid do not leak into a new one;
     * length must exceed the highest position divided by columnCount.
     */
    public static void initMeasuredHeights(int columnCount, int length) {
        AdGridViewItemLayout.columnCount = columnCount;
        measuredHeights = new int[length];
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (columnCount > 1 && measuredHeights != null) {
            // Row index from the cell position, e.g. position 7 with 3 columns gives row 2.
            int correctIndex = position / columnCount;
            int currentMeasuredHeight = getMeasuredHeight();
            // Heights only grow, so a cell measured before a taller neighbour keeps its smaller
            // height until it is measured again.
            if (currentMeasuredHeight > measuredHeights[correctIndex]) {
                measuredHeights[correctIndex] = currentMeasuredHeight;
            }
            Utils.log(getClass(), "Measured: " + String.valueOf(correctIndex) + " - " + measuredHeights[correctIndex]);

            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeights[correctIndex], MeasureSpec.EXACTLY));
        }
    }
}
