/*
 * Pairs a field predicate with a holder factory, so a matcher list can decide which holder type
 * handles a field and build it when asked.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public abstract class BaseFieldMatcher implements FieldMatcher {

    protected ViewHolderFactory factory;
    protected EntityPredicate predicate;

    public BaseFieldMatcher(EntityPredicate predicate, ViewHolderFactory factory) {
        this.factory = factory;
        this.predicate = predicate;
    }

    @Override
    public FieldViewHolder createViewHolder(ViewGroup parent) {
        // No layout is inflated here; the factory receives the parent itself and builds whatever
        // view it needs.
        return factory.create(parent);
    }

    @Override
    public boolean matches(FormField entity) {
        return predicate.test(entity);
    }

    public interface ViewHolderFactory {
        FieldViewHolder create(View parent);
    }

    public interface EntityPredicate {
        boolean test(FormField field);
    }
}
