/*
 * Holder for a FooterItem row that adds no binding of its own and relies entirely on the base
 * ViewHolder.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.cards.list.presenter.item.FooterItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class InitialRectanglePlaceholderHolder extends ViewHolder<FooterItem> {

    public InitialRectanglePlaceholderHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }

}
