/*
 * Holder for a StringIdItem row with no binding beyond the base ViewHolder; the layout supplies
 * all of its content.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.cards.list.presenter.item.StringIdItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class RoundFooterHolder extends ViewHolder<StringIdItem> {

    public RoundFooterHolder(View v, ViewGroup parent) {
        super(v, parent);
    }

}
