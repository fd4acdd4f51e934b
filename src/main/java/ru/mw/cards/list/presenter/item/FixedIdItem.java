/*
 * List item with no fields whose diff id is always the constant 21.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class FixedIdItem implements Diffable {
    @Override
    public Object getDiffId() {
        return 21;
    }
}
