/*
 * View holder for SpacerLargeItem rows that binds no data: it only passes the view and parent to
 * ViewHolder.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.cards.list.presenter.item.SpacerLargeItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class GreyShortSeparatorHolder extends ViewHolder<SpacerLargeItem> {

    public GreyShortSeparatorHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }
}
