// Stand-in for com.azoft.carousellayoutmanager.CenterScrollListener (com.azoft.carousellayoutmanager:carousel,
// not served by the registry): when a scroll settles, the list scrolls on to the nearest whole item.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof CarouselLayoutManager) {
            int center = ((CarouselLayoutManager) layoutManager).getCenterItemPosition();
            if (center != RecyclerView.NO_POSITION) {
                recyclerView.smoothScrollToPosition(center);
            }
        }
    }
}
