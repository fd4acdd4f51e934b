/*
 * Builds each row view in code with a ViewCreator, using the parent's context, then wraps it with
 * a holder factory; a matcher decides which items it serves.
 */
package com.valrilix.flexadapter.awesomeadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewDelegate<T> implements AdapterDelegate<T> {
    private final HolderFactory<T> holderFactory;
    private final ItemMatcher<T> matcher;
    private final ViewCreator viewCreator;

    public ViewDelegate(ItemMatcher<T> matcher, ViewCreator viewCreator, HolderFactory<T> holderFactory) {
        this.matcher = matcher;
        this.holderFactory = holderFactory;
        this.viewCreator = viewCreator;
    }

    @Override
    public boolean isForItem(T item) {
        // A matcher that throws ClassCastException, such as one that casts an item of another
        // type, is reported as no match instead of stopping the scan.
        try {
            return matcher.matches(item);
        } catch (ClassCastException ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    @Override
    public ViewHolder<? extends T> createViewHolder(ViewGroup parent) {
        // The created view gets no layout params here.
        return holderFactory.createHolder(viewCreator.createView(parent.getContext()), parent);
    }

    public interface ItemMatcher<T> {
        boolean matches(T item);
    }

    public interface HolderFactory<T> {
        ViewHolder<? extends T> createHolder(View itemView, ViewGroup parent);
    }

    public interface ViewCreator {
        View createView(Context context);
    }
}
