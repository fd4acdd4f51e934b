/*
 * Holder for footer items. It binds no data, so the row shows its inflated layout unchanged.
 */
package ru.mw.identificationshowcase.view.showcase.holder;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.identificationshowcase.view.showcase.IdentificationStatusView;
import ru.mw.utils.ui.adapters.ViewHolder;

public class RFooterHolder extends ViewHolder<IdentificationStatusView.FooterItem> {

    public RFooterHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }

}
