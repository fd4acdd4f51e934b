// Stand-in for com.azoft.carousellayoutmanager.CarouselLayoutManager (com.azoft.carousellayoutmanager:carousel,
// not served by the registry). A plain LinearLayoutManager in the given orientation that, after each layout
// and scroll, asks the PostLayoutListener how to scale and shift every child from its distance to the
// centre (in items), and tells the selection listeners when the centre item changes. Only the members the
// app calls are here.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int mOrientation;
    private PostLayoutListener mPostLayoutListener;
    private int mMaxVisibleItems = 2;
    private final List<OnCenterItemSelectionListener> mSelectionListeners = new ArrayList<>();
    private int mCenterItemPosition = RecyclerView.NO_POSITION;

    /**
     * circleLayout is ignored, so the list never wraps around, unlike the library's circle layout.
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation == VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        mOrientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    /**
     * The value is stored but never read, so every child that LinearLayoutManager lays out gets
     * transformed. The library lays out at most this many items on each side of the centre item.
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
        mMaxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        mSelectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        return mCenterItemPosition;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        afterLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterLayout();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterLayout();
        return scrolled;
    }

    private void afterLayout() {
        float center = (mOrientation == VERTICAL ? getHeight() : getWidth()) / 2f;
        int nearest = RecyclerView.NO_POSITION;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = mOrientation == VERTICAL ? child.getHeight() : child.getWidth();
            float childCenter = mOrientation == VERTICAL
                    ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float diff = size > 0 ? (childCenter - center) / size : 0f;
            if (Math.abs(diff) < nearestDistance) {
                nearestDistance = Math.abs(diff);
                nearest = getPosition(child);
            }
            if (mPostLayoutListener != null) {
                ItemTransformation t = mPostLayoutListener.transformChild(child, diff, mOrientation);
                if (t != null) {
                    child.setScaleX(t.mScaleX);
                    child.setScaleY(t.mScaleY);
                    child.setTranslationX(t.mTranslationX);
                    child.setTranslationY(t.mTranslationY);
                }
            }
        }
        if (nearest != mCenterItemPosition) {
            mCenterItemPosition = nearest;
            for (OnCenterItemSelectionListener listener : mSelectionListeners) {
                listener.onCenterItemChanged(nearest);
            }
        }
    }
}
