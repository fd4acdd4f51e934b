/*
 * Binds a form field of type T onto a view holder, passing a forced flag through.
 */
package ru.mw.sinaprender.model.delegates;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public interface FieldBinder<T extends FormField> {
    void bindField(T t, FieldViewHolder fieldsAdapter, boolean forced);
}
