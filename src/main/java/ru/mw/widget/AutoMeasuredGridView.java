/*
 * Draws divider lines over a grid whose column count comes from an integer resource, and gives the
 * adapter each column's width during layout. Dividers are drawn before the children, so item views
 * paint over them. Layout passes the column count and item count to AdGridViewItemLayout, then the
 * column width to the adapter, which must be set and implement ColumnWidthListener.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import ru.mw.R;

public class AutoMeasuredGridView extends GridView
{
    /**
     * The adapter implements this, and onLayout calls it with the measured width divided by the
     * column count, only when there is more than one column.
     */
    public interface ColumnWidthListener
    {
        void onColumnWidthChanged(int columnWidth);
    }

    public AutoMeasuredGridView(Context context)
    {
        super(context);

    }

    public AutoMeasuredGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoMeasuredGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
   protected void dispatchDraw(Canvas canvas) {
        getChildCount();
        int columnCount = getContext().getResources().getInteger(R.integer.ad_grid_columns);
        //vertical
        if(columnCount > 1)
        {
            Drawable line = getResources().getDrawable(R.drawable.list_divider);
            // Draws one vertical line per inner column boundary: width 600 with 3 columns puts
            // lines at x 200 and 400.
            int w = getWidth() / columnCount;
            for (int i = 1; i < columnCount; i++) {
                Rect bounds = new Rect(w, 0, line.getIntrinsicWidth() + w, getHeight());
                line.setBounds(bounds);
                line.draw(canvas);
                w +=  getWidth() / columnCount;
            }
        }
        //horizontal
        if(getChildAt(0) != null)
            getChildAt(0).getTop();
        int index = 0;
        Drawable lineH = getResources().getDrawable(R.drawable.list_divider);
        // Steps one row at a time, drawing a line at the top of the first child of each following
        // row. With 2 columns it uses children 2, 4 and so on, stopping at the first missing
        // child.
        while (index < getLastVisiblePosition() - getFirstVisiblePosition()) {
            if(getChildAt(index + columnCount) != null)
            {
                int top = getChildAt(index + columnCount).getTop();
                Rect bounds = new Rect(0, top,
                        getWidth(), top + lineH.getIntrinsicHeight());
                lineH.setBounds(bounds);
                lineH.draw(canvas);
                index += columnCount;
            }
            else
                break;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        ListAdapter adapter = getAdapter();
        int columnCount = getContext().getResources().getInteger(R.integer.ad_grid_columns);
        AdGridViewItemLayout.initMeasuredHeights(columnCount, adapter.getCount());
        if(columnCount > 1)
        {
            // Integer division drops the remainder: 601 pixels over 2 columns gives 300.
            int columnWidth = getMeasuredWidth() / columnCount;
            ((ColumnWidthListener) adapter).onColumnWidthChanged(columnWidth);
        }
        super.onLayout(changed, l, t, r, b);
    }
}
