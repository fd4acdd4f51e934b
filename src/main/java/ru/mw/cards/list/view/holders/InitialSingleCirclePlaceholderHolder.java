/*
 * Holder for a HeaderItem row that adds no binding of its own and relies entirely on the base
 * ViewHolder.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.cards.list.presenter.item.HeaderItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class InitialSingleCirclePlaceholderHolder extends ViewHolder<HeaderItem> {

    public InitialSingleCirclePlaceholderHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }

}
