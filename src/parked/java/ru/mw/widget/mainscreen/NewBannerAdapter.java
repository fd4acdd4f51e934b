/*
 * Shows the remote banners as one carousel cell inside an outer list and keeps track of which
 * banner the carousel is on. The outer adapter has at most one item; its view hosts an inner
 * RemoteBannerAdapter that updateBanners rebuilds. Scroll-state changes from the carousel go into
 * a shared BehaviorSubject. A subscription made when the holder is created takes idle states from
 * it, records their position in currentPosition and sends a view event. saveState writes that
 * position to a Bundle, and restoreState or the constructor hands a Bundle back for the first bind
 * of a fresh view to scroll to.
 */
package ru.mw.widget.mainscreen;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.analytics.custom.brave.BraveUtils;
import ru.mw.error.ErrorResolver;
import ru.mw.widget.mainscreen.RemoteBannerAdapter.RemoteBanner;
import ru.mw.widget.mainscreen.remotebanner.RemoteBannerView;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

import rx.Subscription;
import rx.subjects.BehaviorSubject;

public class NewBannerAdapter extends RecyclerView.Adapter {

    private Bundle savedState;
    private List<RemoteBanner> banners = new ArrayList<>();
    private RemoteBannerAdapter remoteBannerAdapter;
    /**
     * Written by the scroll subscription and by bindBanner, and read by saveState; it is an index
     * in the endless inner list, not a banner index.
     */
    volatile int currentPosition;

    @SuppressWarnings("PrivateFieldCouldBeFinal")
    private BehaviorSubject<SnapState> stateSubject = BehaviorSubject.create();
    /**
     * Only the subscription made for the most recent holder is kept, so there is one to cancel on
     * detach.
     */
    private Subscription subscription;

    public NewBannerAdapter(Bundle savedState) {
        this.savedState = savedState;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((PassThroughViewHolder )holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PassThroughViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.cell_view_type_banner: {
                final RemoteBannerView view = (RemoteBannerView ) LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .remote_banner_view_new_main_screen, parent, false);
                // Drops the subscription made for an earlier holder so that two handlers never
                // track the same scroll events.
                unsubscribe();
                // The predicate lets through only states whose scroll state is idle. The handler
                // then records the snapped position, so a fling in progress does not overwrite
                // currentPosition.
                subscription = stateSubject.ॱ(snapState -> snapState.getScrollState() == RecyclerView.SCROLL_STATE_IDLE).ˋ
                        (200, TimeUnit.MILLISECONDS).subscribe(snapState -> {
                    if (view != null) {
                        BraveUtils.trackView(view);
                    }
                    currentPosition = snapState.getPosition();
                });
                // Wires the new view's scroll listener into the same subject that the subscription
                // above reads.
                return new NewBannerHolder(view).observeScroll(stateSubject);
            }
            default: {
                return null;
            }
        }
    }

    public void bindBanner(PassThroughViewHolder holder, int position) {
        final RemoteBannerView itemView = (RemoteBannerView) holder.itemView;
        // The starting position is set only on the first bind of this view. A later bind sets a
        // newer inner adapter, if any, and keeps the user's scroll position.
        if (itemView.getAdapter() == null) {
            itemView.setAdapter(remoteBannerAdapter);
            final Parcelable parcelable = savedState == null ? null : savedState.getParcelable("extra_bundle_new_adapter");
            final Bundle savedState = (Bundle) parcelable;
            // A value of -1 stored under the position key counts the same as having no saved
            // Bundle, and a random start is chosen.
            if (savedState == null || savedState.getInt("extra_current_position") == -1) {
                // start in the middle of the endless list so it can be scrolled both ways
                currentPosition = new Random().nextInt(banners.size()) + (Integer.MAX_VALUE / 2);
                // getItemCount shows no cell for an empty list, so nextInt always gets a positive
                // bound here. For example, with 3 banners and a draw of 2 the start is 1073741823
                // + 2 = 1073741825, which the inner adapter maps to banner 1073741825 % 3 = 2.
                itemView.scrollToPosition(currentPosition);
            } else {
                currentPosition = savedState.getInt("extra_current_position");
                itemView.scrollToPosition(currentPosition);
            }
        } else if (itemView.getAdapter() != remoteBannerAdapter) {
            itemView.setAdapter(remoteBannerAdapter);
            itemView.scrollToPosition(currentPosition);
        }
    }

    public void updateBanners(List<RemoteBanner> banners,
                              ErrorResolver.ShowErrorCallback errorCallback) {
        // Each call builds a new inner adapter, and bindBanner then swaps it into a view that
        // still holds the old one.
        this.banners = banners;
        this.remoteBannerAdapter = new RemoteBannerAdapter(banners, errorCallback);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // All banners share a single carousel cell, so the count is 1 for any non-empty list.
        return banners.size() == 0 ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return R.id.cell_view_type_banner;
    }

    public class NewBannerHolder extends PassThroughViewHolder {
        public NewBannerHolder(View itemView) {
            super(itemView);
        }

        public NewBannerHolder observeScroll(BehaviorSubject<SnapState> subject) {
            if(itemView instanceof RemoteBannerView) {
                ((RemoteBannerView)itemView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        subject.onNext(new SnapState(((RemoteBannerView) itemView).getCurrentPosition(), newState));
                    }
                });
            }
            return this;
        }
    }



    public void saveState(Bundle outState) {
        Bundle state = new Bundle();
        // The position is nested in its own Bundle under one key, which bindBanner unpacks by the
        // same two keys.
        state.putInt("extra_current_position", currentPosition);
        outState.putParcelable("extra_bundle_new_adapter", state);
    }

    public void restoreState(Bundle state) {
        // Only takes effect the next time a view without an adapter is bound; a view already
        // showing the carousel keeps its position.
        savedState = state;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels the idle-state subscription so it stops updating currentPosition after the outer
        // list lets go of this adapter.
        unsubscribe();

    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    static class SnapState {

        /**
         * The -1 defaults are always overwritten by the constructor, which is the only way to
         * build a SnapState.
         */
        private int position = -1;
        private int scrollState = -1;


        public SnapState(int position, int scrollState) {
            this.position = position;
            this.scrollState = scrollState;
        }

        public int getPosition() {
            return position;
        }

        public int getScrollState() {
            return scrollState;
        }
    }
}
