/*
 * Drives a show/hide CVV toggle button. Each bind sets the label from the item's hidden state and
 * attaches a click listener. That listener sets the label again and then hands the item to the
 * callback supplied at construction.
 */
package ru.mw.cards.detail.view.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.CvvToggleItem;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.ValueCallback;

public class ShowCvvButtonHolder extends ViewHolder<CvvToggleItem> {

    /**
     * Must be non-null, since every click calls it.
     */
    private ValueCallback<CvvToggleItem> callback;
    private TextView button;

    public ShowCvvButtonHolder(View itemView, ViewGroup parent, @NonNull ValueCallback<CvvToggleItem> callback) {
        super(itemView, parent);
        this.callback = callback;
        button = (TextView) itemView.findViewById(R.id.btn_show_cvv);
    }

    @Override
    protected void performBind(final CvvToggleItem data) {
        super.performBind(data);
        button.setText(getButtonText(data, button.getContext()));
        // The listener is replaced on every bind, so a recycled holder reports the item from its
        // latest bind, not an earlier one.
        button.setOnClickListener(view -> onButtonClick(data, view));
    }

    private void onButtonClick(CvvToggleItem pData, View pView) {
        button.setText(getButtonText(pData, button.getContext()));
        callback.accept(pData);
    }

    private String getButtonText(CvvToggleItem pData, Context pContext) {
        // A hidden CVV gets the show_cvv label; a visible one gets hide_cvv.
        return pContext.getString(pData.isCvvHidden() ? R.string.show_cvv : R.string.hide_cvv);
    }

}
