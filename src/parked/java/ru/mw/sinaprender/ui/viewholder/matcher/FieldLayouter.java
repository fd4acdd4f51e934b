/*
 * Contract pairing a field-data test with a factory for the view holder that displays matching
 * fields.
 */
package ru.mw.sinaprender.ui.viewholder.matcher;

import android.view.ViewGroup;

import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public interface FieldLayouter {

    boolean matches(FieldData data);

    FieldViewHolder createViewHolder(ViewGroup parent);
}
