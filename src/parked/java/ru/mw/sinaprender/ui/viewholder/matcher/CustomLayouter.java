/*
 * Abstract layouter that forwards matching to a Matcher callback and view holder creation to a
 * ViewHolderCreator, which gets the parent group directly; nothing is inflated here, so the
 * creator builds its own view.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public abstract class CustomLayouter implements FieldLayouter {

    protected Matcher matcher;
    protected ViewHolderCreator creator;

    public CustomLayouter(Matcher matcher, ViewHolderCreator creator) {
        this.creator = creator;
        this.matcher = matcher;
    }

    @Override
    public boolean matches(FieldData data) {
        return matcher.matches(data);
    }

    @Override
    public FieldViewHolder createViewHolder(ViewGroup parent) {
        return creator.create(parent);
    }

    public interface Matcher {

        boolean matches(FieldData data);
    }

    public interface ViewHolderCreator {

        /**
         * Takes a View, so the ViewGroup from createViewHolder is passed unchanged.
         */
        FieldViewHolder create(View parent);
    }
}
