/*
 * ItemDelegate that inflates a layout resource in the parent's context and passes the view to a
 * binder that builds the holder. An item matches when the predicate accepts it.
 */
package ru.mw.utils.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutDelegate<T> implements ItemDelegate<T> {

    public interface Predicate2<T> {
        boolean test(T t);
    }
    public interface HolderBinder<T> {
        ViewHolder<? extends T> createHolder(final View view, final ViewGroup parent);
    }

    private final HolderBinder<T> binder;
    private final int layoutId;
    private final Predicate2<T> predicate;

    public LayoutDelegate(Predicate2<T> kPredicate, final HolderBinder<T> binder, final int rLayout) {
        predicate = kPredicate;
        layoutId = rLayout;
        this.binder = binder;
    }

    @Override
    public ViewHolder<? extends T> createViewHolder(final ViewGroup parent) {
        // With attachToRoot false the view is not added to the parent here, but the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return binder.createHolder(view, parent);
    }

    @Override
    public boolean matches(T item) {
        // A ClassCastException inside the predicate, for example from casting to a narrower item
        // type, counts as no match. The manager then tries the next delegate instead of failing.
        try {
            return predicate.test(item);
        } catch (final ClassCastException e) {
            e.printStackTrace();
            return false;
        }
    }


}
