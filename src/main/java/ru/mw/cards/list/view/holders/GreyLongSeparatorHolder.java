/*
 * View holder for SpacerSmallItem rows that binds no data: it only passes the view and parent to
 * ViewHolder.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.cards.list.presenter.item.SpacerSmallItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class GreyLongSeparatorHolder extends ViewHolder<SpacerSmallItem> {

    public GreyLongSeparatorHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }
}
