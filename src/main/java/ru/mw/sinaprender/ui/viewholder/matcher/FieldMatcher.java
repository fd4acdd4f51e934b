/*
 * Contract for choosing and building a view holder: matches tests a form field, and
 * createViewHolder builds a holder under the given parent.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.ViewGroup;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public interface FieldMatcher {
    FieldViewHolder createViewHolder(ViewGroup parent);

    boolean matches(FormField entity);
}
