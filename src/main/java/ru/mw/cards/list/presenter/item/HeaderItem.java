/*
 * Header row with a fixed diff id of 10.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class HeaderItem implements Diffable {
    @Override
    public Object getDiffId() {
        return 10;
    }
}
