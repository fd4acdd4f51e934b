/*
 * Binds a card balance row to one of three mutually exclusive states, showing exactly one of the
 * loading, balance and error containers. The constructor looks up all views and applies typefaces
 * once. performBind then switches on the item's load state on each bind. Tapping the error
 * container passes the bound item, through onRetryClick, to the callback given at construction.
 */
package ru.mw.cards.list.view.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.CardBalanceItem;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class CardBalanceHolder extends ViewHolder<CardBalanceItem> {
    private LinearLayout balanceContainer;
    private LinearLayout loadingContainer;
    private LinearLayout errorContainer;
    private TextView balanceErrorRepeatView;
    private TextView balanceTitleView;
    private TextView balanceView;

    private ValueCallback<CardBalanceItem> listener;

    public CardBalanceHolder(View itemView, ViewGroup parent, @NonNull ValueCallback<CardBalanceItem> onClick) {
        super(itemView, parent);

        balanceTitleView = (TextView) itemView.findViewById(R.id.balance_title);
        balanceTitleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        balanceView = (TextView) itemView.findViewById(R.id.balance);
        balanceView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));
        ((TextView)itemView.findViewById(R.id.balance_error_title)).setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        balanceErrorRepeatView = (TextView) itemView.findViewById(R.id.balance_error_repeat);
        balanceErrorRepeatView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));

        balanceContainer = (LinearLayout) itemView.findViewById(R.id.balance_container);
        loadingContainer = (LinearLayout) itemView.findViewById(R.id.loading_container);
        errorContainer = (LinearLayout) itemView.findViewById(R.id.error_container);

        this.listener = onClick;
    }

    @Override
    protected void performBind(CardBalanceItem item) {
        super.performBind(item);
        // Each branch sets all three containers explicitly, because the view is reused across
        // binds and would otherwise keep the visibility left by a previous item.
        switch (item.getLoadState()) {
            case BALANCE_LOADING:
                loadingContainer.setVisibility(View.VISIBLE);
                balanceContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                break;
            case BALANCE_LOADED_SUCCESSFUL:
                balanceContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                // The title line shows the card id and is hidden when the id is null or empty,
                // since TextUtils.isEmpty treats both cases as empty.
                if (TextUtils.isEmpty(item.getCardId())) {
                    balanceTitleView.setVisibility(View.GONE);
                } else {
                    balanceTitleView.setVisibility(View.VISIBLE);
                    balanceTitleView.setText(item.getCardId());
                }
                // Formats the balance with toMoneyValue and then Utils.formatMoneyDefault;
                // getBalanceInfo is dereferenced here, so it must be non-null in the loaded state.
                balanceView.setText(Utils.formatMoneyDefault(item.getBalanceInfo().toMoneyValue()));
                break;
            case BALANCE_LOADED_FAILED:
                errorContainer.setVisibility(View.VISIBLE);
                balanceContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                // The listener is replaced on each bind, so a tap reports the item bound at that
                // moment and not one captured by an earlier bind.
                errorContainer.setOnClickListener(v -> onRetryClick(item, v));
                break;
            default:
                // Any other state throws in debug builds. Otherwise all three containers are
                // hidden and the row shows nothing.
                if (Utils.isDebug()) {
                    throw new RuntimeException("Wrong balance loading state");
                }
                errorContainer.setVisibility(View.GONE);
                balanceContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The clicked view is ignored; only the item is forwarded to the listener.
     */
    private void onRetryClick(CardBalanceItem item, View view) {
        listener.accept(item);
    }
}
