package ru.mw.widget.dashboard;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays tiles of the given size out in as many columns as the list's width holds (at least one);
 * STRETCH_WIDTH widens the tiles to share the row, and every tile gets the given height.
 */
public class DashboardLayoutManager extends GridLayoutManager {

    public enum StretchMode {
        STRETCH_WIDTH
    }

    private final int itemWidth;
    private final int itemHeight;

    public DashboardLayoutManager(int itemWidth, int itemHeight, StretchMode stretchMode) {
        super(null, 1);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && itemWidth > 0) {
            setSpanCount(Math.max(1, width / itemWidth));
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp) && lp.height == itemHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams result = super.generateLayoutParams(lp);
        result.height = itemHeight;
        return result;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams result = super.generateDefaultLayoutParams();
        result.height = itemHeight;
        return result;
    }
}
