/*
 * List item with no state whose diff id is always the same fixed string.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class MasterpassItem implements Diffable {

    @Override
    public Object getDiffId() {
        return "masterpass";
    }
}
