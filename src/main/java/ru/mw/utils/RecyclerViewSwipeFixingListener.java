package ru.mw.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Class to tune properly behavior when Swipe refresh layout cover the recyclerview.
 * It decides whether the element is swipe-refreshable base on the natural scroll state.
 */
public class RecyclerViewSwipeFixingListener extends RecyclerView.OnScrollListener {

    private int totalDy;
    private SwipeRefreshLayout refreshLayout;

    public RecyclerViewSwipeFixingListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // totalDy tracks the scroll offset from summed deltas. Overscroll can push it below zero,
        // so it is clamped. Refresh is enabled only at the very top.
        totalDy += dy;
        // normalize negative value to zero
        if (totalDy < 0) totalDy = 0;
        refreshLayout.setEnabled(totalDy == 0);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
