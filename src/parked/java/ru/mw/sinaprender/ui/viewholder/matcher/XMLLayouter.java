/*
 * Layouter configured by three final callbacks and a layout resource: matching is delegated to the
 * Matcher, while each view holder is made by inflating that layout with the parent's context and
 * handing the view and parent to the Creator.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public class XMLLayouter implements FieldLayouter {

    private final int layoutId;
    private final Creator creator;
    private final Matcher matcher;

    public XMLLayouter(Matcher matcher, Creator creator, int layoutId) {
        this.matcher = matcher;
        this.layoutId = layoutId;
        this.creator = creator;
    }

    @Override
    public boolean matches(FieldData data) {
        return matcher.matches(data);
    }

    @Override
    public FieldViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params; adding the view is
        // left to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return creator.create(view, parent);
    }

    public interface Matcher {

        boolean matches(FieldData data);
    }

    public interface Creator {
        /**
         * Create struct field view
         *
         * @param parent       view inflated from the layout
         * @param parentGroups group the view was inflated for
         * @return view holder
         */
        FieldViewHolder create(View parent, ViewGroup parentGroups);
    }
}
