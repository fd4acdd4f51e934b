/*
 * Separator row with a fixed diff id of 11.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class DividerItem implements Diffable {
    @Override
    public Object getDiffId() {
        return 11;
    }
}
