/*
 * Holder for RHeaderItem rows. It binds no data, so the row shows its inflated layout unchanged.
 */
package ru.mw.identificationshowcase.view.showcase.holder;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.identificationshowcase.view.showcase.IdentificationStatusView;
import ru.mw.utils.ui.adapters.ViewHolder;

public class RHeaderHolder extends ViewHolder<IdentificationStatusView.RHeaderItem> {

    public RHeaderHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }

}
