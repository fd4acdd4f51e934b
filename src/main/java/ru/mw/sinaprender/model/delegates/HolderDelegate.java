/*
 * Binds field data of type T to a view holder and says whether it is the last item.
 */
package ru.mw.sinaprender.model.delegates;

import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;

public interface HolderDelegate<T extends FieldData> {
    void bindHolder(T data, FieldViewHolder viewHolder, boolean isLast);
}
