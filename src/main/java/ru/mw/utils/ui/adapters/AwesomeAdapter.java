/*
 * RecyclerView adapter over a list of items that hands view-type choice and holder creation to a
 * DelegateManager. Each add…Delegate call wraps a class test or a predicate into an ItemDelegate
 * and registers it. getItemViewType then takes the type of the first registered delegate that
 * accepts the item, and onCreateViewHolder builds the holder for that type. Binding gives each
 * holder its item, a first-position flag and its neighbours, and unbind runs when the view is
 * detached.
 */
package ru.mw.utils.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.mw.utils.Pair2;

public class AwesomeAdapter<T> extends RecyclerView.Adapter<ViewHolder<T>> {

    private List<T> items = new ArrayList<>();
    private DelegateManager<T> delegates = new DelegateManager<T>();

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        // Neighbours are null at either end: in a three-item list, position 0 gets (null, item 1)
        // and position 2 gets (item 1, null).
        holder.bind(
                items.get(position),
                position == 0,
                new Pair2<>(
                        position > 0 ? items.get(position - 1) : null,
                        position < items.size() - 1 ? items.get(position + 1) : null
                )
        );
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder<T> holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets the holder release whatever bind set up once its view leaves the window.
        holder.unbind();
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Keeps the passed list itself and redraws everything, so later changes made to that list
        // show up on the next bind.
        notifyDataSetChanged();
    }

    private static boolean isInstanceOfClass(Class clazz, Object obj) {
        // True when clazz is the item's runtime class or a subclass of it. For an item of class A
        // and clazz B extending A, the result is true. Both helpers perform this same test.
        return obj.getClass().isAssignableFrom(clazz);
    }

    private static boolean isClassAssignable(Class clazz, Object obj) {
        return obj.getClass().isAssignableFrom(clazz);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws from the manager when no delegate accepts the item.
        return delegates.getItemViewType(items.get(position));
    }

    public void addTypedDelegate(Class<? extends T> c, PredicateDelegate.ViewFactory f, PredicateDelegate.HolderBinder<T> binder) {
        delegates.addDelegate(new PredicateDelegate<>((t) -> isClassAssignable(c, t), f, binder));
    }

    public void addLayoutDelegate(Class<? extends T> tClass, LayoutDelegate.HolderBinder<T> holderBinder, final int layoutId) {
        delegates.addDelegate(new LayoutDelegate<T>((t) -> isInstanceOfClass(tClass, t), holderBinder, layoutId));
    }

    public void addPredicateDelegate(PredicateDelegate.Predicate2<T> predicate, PredicateDelegate.ViewFactory view, PredicateDelegate.HolderBinder<T> binder) {
        delegates.addDelegate(new PredicateDelegate<>(predicate, view, binder));
    }

    public List<T> getItems() {
        return items;
    }

    public DelegateManager<T> getDelegates() {
        return delegates;
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.createViewHolder(viewType, parent);
    }

    public void replaceItems(List<T> newItems) {
        // Swaps the list without any notify call, so the caller must report the change, for
        // example through a DiffUtil result.
        items = newItems;
    }
}
