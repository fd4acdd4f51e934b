/*
 * Matches fields with a filter and builds holders by inflating a fixed layout resource, then
 * passes the inflated view and its parent to a factory.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public class LayoutMatcher<T> implements FieldMatcher {

    private final EntityFilter           matcher;
    private final int                    layoutRes;
    private final LayoutViewHolderFactory factory;

    public LayoutMatcher(EntityFilter matcher, LayoutViewHolderFactory factory, int layoutRes) {
        this.matcher = matcher;
        this.layoutRes = layoutRes;
        this.factory = factory;
    }

    @Override
    public FieldViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the list adds the item view itself. Passing the parent
        // still lets the layout's params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return factory.create(itemView, parent);
    }

    @Override
    public boolean matches(FormField entity) {
        return matcher.test(entity);
    }

    public interface EntityFilter {
        boolean test(FormField entity);
    }

    public interface LayoutViewHolderFactory {
        FieldViewHolder create(View view, ViewGroup parent);
    }

}
