/*
 * Makes a single Masterpass view clickable and signals taps through a ValueCallback<Void>, always
 * passing null because this row carries no data of its own.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.MasterpassItem;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class MasterpassHolder extends ViewHolder<MasterpassItem> {


    public MasterpassHolder(View itemView, ViewGroup parent, ValueCallback<Void> listener) {
        super(itemView, parent);
        // The listener is captured once in the lambda; the holder binds no item, so later binds
        // leave the click behaviour unchanged.
        itemView.findViewById(R.id.cards_masterpass).setOnClickListener(v -> onMasterpassClick(listener, v));

    }


    private static void onMasterpassClick(ValueCallback listener, View view) {
        listener.accept(null);
    }
}
