/*
 * Horizontal banner carousel that moves one banner per fling and reports when it is first laid
 * out. setBannerListener must run before use, since it creates the snap helper and layout manager;
 * before it, getSnapHelper returns null and getCurrentPosition has no helper to use. Flings are
 * slowed by SCROLL_FACTOR, and the snap helper picks the neighbour of the current banner. After
 * the first completed layout, the first child is scrolled into snap position once and a VIEW event
 * is sent.
 */
package ru.mw.widget.mainscreen.remotebanner;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import ru.mw.utils.Utils;
import ru.mw.widget.mainscreen.BannerTracker;
import ru.mw.widget.mainscreen.evambanner.BannerEventListener;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEventType;

public class RemoteBannerView extends RecyclerView {

    /**
     * Scales horizontal fling speed, e.g. 2000 px/s becomes 600.
     */
    private static final double SCROLL_FACTOR = 0.3;

    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;

    public RemoteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerEventListener listener) {

        snapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View snapView = findSnapView(layoutManager);
                // -1 tells the helper there is no snap target.
                if (snapView == null) return -1;

                final int currentPosition = layoutManager.getPosition(snapView);
                int targetPosition = -1;

                // Any non-negative velocity, including zero, moves forward.
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = currentPosition - 1;
                    } else {
                        targetPosition = currentPosition + 1;
                    }
                }

                // For a manager that scrolls both ways, this vertical result would override the
                // horizontal one.
                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = currentPosition - 1;
                    } else {
                        targetPosition = currentPosition + 1;
                    }
                }

                final int firstItem = 0;
                final int lastItem = layoutManager.getItemCount() - 1;
                // Clamped to valid items, e.g. a backward fling at position 0 gives -1 then 0, and
                // a forward fling on the last of 5 items gives 5 then 4.
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        };

        snapHelper.attachToRecyclerView(this);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false){

            // Makes the initial snap and VIEW event happen once per layout manager.
            private boolean snapped = false;

            @Override
            public void onLayoutCompleted(State state) {
                super.onLayoutCompleted(state);
                if (!snapped) {
                    try{
                        // Set before the work, so a failure here is not retried on later layouts.
                        snapped = true;
                        // With no child laid out, this throws NullPointerException, which is
                        // logged below.
                        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, RemoteBannerView.this.getChildAt(0));
                        RemoteBannerView.this.scrollBy(distance[0], distance[1]);
                    } catch (NullPointerException e){
                        Utils.logException(e);
                    }

                    // Sent even if the snap step failed.
                    listener.onBannerEvent(BannerTracker.from(RemoteBannerView.this), BannerEventType.VIEW);
                }
            }
        };
        setLayoutManager(layoutManager);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Compound assignment truncates back to int, e.g. 1001 becomes 300.
        velocityX *= SCROLL_FACTOR;
        return super.fling(velocityX, velocityY);
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    public int getCurrentPosition() {
        return getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
    }


}
