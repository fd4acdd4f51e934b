/*
 * Shows either a loading state or an error state in the card area of the filter list, depending on
 * the bound item's error flag. In the error state the whole row becomes a retry button that calls
 * the callback with null.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.mw.R;
import ru.mw.history.model.filter.item.CardPlaceholderWithError;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class CardPlaceholderErrorHolder extends ViewHolder<CardPlaceholderWithError> {

    private LinearLayout loadingContainer;
    private LinearLayout errorContainer;
    private ValueCallback<Object> clickListener;

    public CardPlaceholderErrorHolder(View itemView, ViewGroup parent,
                                      ValueCallback<Object> clickListener) {
        super(itemView, parent);
        loadingContainer = (LinearLayout) itemView.findViewById(R.id.loading_container);
        errorContainer = (LinearLayout) itemView.findViewById(R.id.error_container);
        this.clickListener = clickListener;
    }

    /**
     * The two containers are always opposite: error true hides loading and shows the error. The
     * row's click listener is removed outside the error state, so taps while loading do nothing.
     */
    private void setErrorState(boolean visible) {
        loadingContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        errorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(visible ? this::onRetryClick : null);
    }

    @Override
    protected void repeatableBind(CardPlaceholderWithError data) {
        super.repeatableBind(data);
        // Re-evaluated on every repeatableBind, so a change of the error flag flips the row
        // between the two states.
        setErrorState(data.isErrorState());
    }

    private void onRetryClick(View view) {
        clickListener.accept(null);
    }
}
