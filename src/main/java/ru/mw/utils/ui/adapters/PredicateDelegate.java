/*
 * ItemDelegate whose factory builds the view in code from the parent's context, after which a
 * binder wraps that view in a holder. An item matches when the predicate accepts it.
 */
package ru.mw.utils.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PredicateDelegate<T> implements ItemDelegate<T> {

    public interface ViewFactory {
        View createView(Context context);
    }

    public interface Predicate2<T> {
        boolean test(T t);
    }

    private final Predicate2<T> predicate;

    public interface HolderBinder<T> {
        ViewHolder<? extends T> createHolder(View view, ViewGroup viewGroup);
    }

    private final HolderBinder<T> binder;
    private final ViewFactory viewFactory;

    public PredicateDelegate(Predicate2<T> predicate, final ViewFactory f, HolderBinder<T> binder) {
        this.predicate = predicate;
        this.binder = binder;
        viewFactory = f;
    }

    @Override
    public boolean matches(T item) {
        // A ClassCastException thrown by the predicate gives false, so getItemViewType moves on to
        // the next delegate.
        try {
            return predicate.test(item);
        } catch (final ClassCastException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public ViewHolder<? extends T> createViewHolder(final ViewGroup parent) {
        // No layout params are set on the created view here; the factory or the binder must supply
        // any it needs.
        return binder.createHolder(viewFactory.createView(parent.getContext()), parent);
    }
}
