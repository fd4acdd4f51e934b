/*
 * Builds each row by inflating one layout resource and handing the view to a holder factory, while
 * a matcher decides which items it serves.
 */
package com.valrilix.flexadapter.awesomeadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutDelegate<T> implements AdapterDelegate<T> {
    private final HolderFactory<T> holderFactory;
    private final ItemMatcher<T> matcher;
    private final int layoutRes;

    public LayoutDelegate(ItemMatcher<T> matcher, HolderFactory<T> holderFactory, int layoutRes) {
        this.matcher = matcher;
        this.layoutRes = layoutRes;
        this.holderFactory = holderFactory;
    }

    @Override
    public ViewHolder<? extends T> createViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the view layout params based on the parent,
        // while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return holderFactory.createHolder(v, parent);
    }

    @Override
    public boolean isForItem(T item) {
        // A ClassCastException from the matcher counts as no match, so the manager moves on to the
        // next delegate.
        try {
            return matcher.matches(item);
        } catch (ClassCastException ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    public interface ItemMatcher<T> {
        boolean matches(T item);
    }

    public interface HolderFactory<T> {
        ViewHolder<? extends T> createHolder(View itemView, ViewGroup parent);
    }
}
