/*
 * Details row that is also Diffable with a fixed diff id.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

import ru.mw.utils.ui.adapters.Diffable;

public class DiffIdItem implements DetailsItem, Diffable {
    @Override
    public Object getDiffId() {
        // The constant is the same for every instance, so diffing treats any two of these items as
        // the same row.
        return 105;
    }
}
