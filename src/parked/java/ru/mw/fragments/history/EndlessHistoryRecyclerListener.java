/*
 * Infinite-scroll listener for the history list. It asks the paginable fragment for the next page
 * unless the adapter is already loading. It also pauses image loading under the shared
 * ImageSetter.lock tag while the user drags, resuming once scrolling stops.
 */
package ru.mw.fragments.history;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.fragments.ReportsFragmentPaginable;
import ru.mw.reports.viewholder.EndlessRecyclerListener;
import ru.mw.utils.ImageSetter;

public class EndlessHistoryRecyclerListener extends EndlessRecyclerListener {
    private ReportsFragmentPaginable paginable;
    private Runnable scrollRunnable;

    public EndlessHistoryRecyclerListener(LinearLayoutManager layoutManager, ReportsFragmentPaginable paginable) {
        super(layoutManager);
        this.paginable = paginable;
    }

    @Override
    public void onLoadMore(int current_page, int count) {
        if (paginable != null && !paginable.getAdapter().isLoading()) {
            paginable.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (paginable == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Idle resumes images at once, so any delayed resume still pending from a fling is
            // dropped.
            recyclerView.removeCallbacks(scrollRunnable);
            paginable.getAdapter().getImageLoader().resumeTag(ImageSetter.lock);
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // While a fling settles, images resume after 500 ms instead of waiting for idle.
            scrollRunnable = new Runnable() {
                public void run() {
                    paginable.getAdapter().getImageLoader().resumeTag(ImageSetter.lock);
                }
            };
            recyclerView.postDelayed(scrollRunnable, 500L);
        } else {
            recyclerView.removeCallbacks(scrollRunnable);
            // Any other state (dragging) cancels the delayed resume and pauses loading.
            paginable.getAdapter().getImageLoader().pauseTag(ImageSetter.lock);
        }
    }
}
