/*
 * Backs a RecyclerView with a list of items whose rows are built by delegates registered in a
 * DelegateManager. The manager turns each item into a view type id through the first delegate
 * whose matcher accepts it, and turns that id back into a holder when a row is created. Binding
 * hands each holder its item, a first-row flag and its two neighbours, and detaching a holder
 * unbinds it. Delegates must be registered before items are shown, because an item that no
 * delegate matches makes getItemViewType throw.
 */
package com.valrilix.flexadapter.awesomeadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Pair2;

import java.util.ArrayList;
import java.util.List;

public class AwesomeAdapter<T> extends RecyclerView.Adapter<ViewHolder<T>> {
    private List<T> items = new ArrayList<>();
    private DelegateManager<T> delegateManager = new DelegateManager<>();


    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        // Neighbours are null past either end. With three items, position 0 gets (null, item 1)
        // and position 2 gets (item 1, null); a single item gets (null, null).
        Pair2 neighbor = new Pair2<>(
                position > 0 ? items.get(position - 1): null,
                position < items.size() - 1 ? items.get(position + 1): null
        );

        holder.bind(items.get(position), position == 0, neighbor);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.unbind();
    }

    /**
     * Keeps the caller's list object itself, so later edits to it only show after another notify
     * call; this call redraws every row.
     */
    public void updateItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private static boolean isSameType(Class clazz, Object item) {
        return item.getClass().isAssignableFrom(clazz);
    }

    private static boolean isAssignable(Class clazz, Object item) {
        return clazz.isAssignableFrom(item.getClass());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(items.get(position));
    }

    public void addDelegate(ViewDelegate.ItemMatcher<T> matcher,
                            ViewDelegate.ViewCreator viewCreator,
                            ViewDelegate.HolderFactory<T> holderFactory) {
        delegateManager.addDelegate(new ViewDelegate<>(matcher, viewCreator, holderFactory));
    }

    public void addDelegateForClass(final Class<? extends T> clazz,
                                    ViewDelegate.ViewCreator viewCreator,
                                    ViewDelegate.HolderFactory<T> holderFactory) {
        // The matcher is evaluated with clazz.isAssignableFrom(item.getClass()).
        delegateManager.addDelegate(new ViewDelegate<>(item -> isAssignable(clazz, item), viewCreator, holderFactory));
    }

    public void addLayoutDelegateForClass(Class<? extends T> clazz,
                                          LayoutDelegate.HolderFactory<T> holderFactory,
                                          int layoutRes) {
        // Uses isSameType rather than the check in addDelegateForClass, and the view is inflated from layoutRes.
        delegateManager.addDelegate(new LayoutDelegate<>(item -> isSameType(clazz, item), holderFactory, layoutRes));
    }

    public List<T> getItems() {
        return items;
    }

    public DelegateManager<T> getDelegateManager() {
        return delegateManager;
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.createViewHolder(viewType, parent);
    }

    /**
     * Swaps the list without notifying, so rows stay stale until a notify call.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }
}
