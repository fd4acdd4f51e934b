/*
 * Footer row with a fixed diff id of 20.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class FooterItem implements Diffable {
    @Override
    public Object getDiffId() {
        return 20;
    }
}
