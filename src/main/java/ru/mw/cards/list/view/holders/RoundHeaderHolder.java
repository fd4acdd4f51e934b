/*
 * Holder for a StringKeyItem row with no binding beyond the base ViewHolder; the layout supplies
 * all of its content.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.cards.list.presenter.item.StringKeyItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class RoundHeaderHolder extends ViewHolder<StringKeyItem> {

    public RoundHeaderHolder(View v, ViewGroup parent) {
        super(v, parent);
    }

}
