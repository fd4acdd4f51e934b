/*
 * Row holder for the loading placeholder in the identification-request list. It binds no data and
 * only supplies its layout id through getLayoutId.
 */
package ru.mw.identification.idrequest.list.view.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import app.identification.DiffableItem;
import ru.mw.R;
import ru.mw.utils.ui.adapters.ViewHolder;

public class IdRequestItemLoadingHolder extends ViewHolder<DiffableItem> {
    public IdRequestItemLoadingHolder(View itemView, ViewGroup parentView) {
        super(itemView, parentView);
    }

    @LayoutRes
    public static int getLayoutId() {
        return R.layout.id_request_loading;
    }
}
