/*
 * Shows the user's balances as cards in a RecyclerView. When collapsed it shows only the first,
 * default balance; when expanded it shows every balance plus a trailing exchange card. Each
 * emission of the loading-state observable stores the new state and calls updateBalances. That
 * method rebuilds a sorted list from userBalances and sends notify calls by comparing it with the
 * previous list kept in oldBalances. Tapping a balance card calls collapseToPosition, which either
 * expands the list or makes the tapped balance the default and collapses.
 */
package ru.mw.widget.mainscreen;

import android.accounts.Account;
import android.graphics.PorterDuff;
import android.os.Build;
import androidx.core.view.ViewCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.hce.HCE;
import ru.mw.objects.Balance;
import ru.mw.objects.BalanceUpdateManager;
import ru.mw.objects.UserBalances;
import ru.mw.utils.Utils;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

import rx.Observable;
import rx.Subscriber;

public class BalanceAdapter extends RecyclerView.Adapter<PassThroughViewHolder> {

    // View types are resource ids
    private final int viewTypeBalance = 2131820682;
    private final int viewTypeExchange = 2131820686;
    private ArrayList<Balance> balances;
    private Account account;
    private UserBalances userBalances;
    private boolean expanded = false;
    /**
     * Both fields start as the same empty list; oldBalances then holds the list shown before the
     * latest update, and the notify ranges and getBalancePosition are computed against it.
     */
    private ArrayList<Balance> oldBalances = balances = new ArrayList<>();
    /**
     * Nothing counts as loading until the first emission, and the list stays empty (zero items)
     * until updateBalances first runs.
     */
    private BalanceUpdateManager.BalanceUpdateLoadingState loadingState =  new BalanceUpdateManager.BalanceUpdateLoadingState(false, false, false, false);

    public BalanceAdapter(Observable<BalanceUpdateManager.BalanceUpdateLoadingState> balanceLoadingObservable, UserBalances userBalances, Account account) {
        this.userBalances = userBalances;
        this.account = account;
        // Errors and completion are ignored, so after either one the adapter stops rebuilding its
        // list.
        balanceLoadingObservable.subscribe(new Subscriber<BalanceUpdateManager.BalanceUpdateLoadingState>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BalanceUpdateManager.BalanceUpdateLoadingState balanceUpdateLoadingState) {
                updateLoadingState(balanceUpdateLoadingState);
            }

            public void updateLoadingState(BalanceUpdateManager.BalanceUpdateLoadingState balanceUpdateLoadingState) {
                // The previous state is captured before it is overwritten, so updateBalances can
                // tell which loading flags flipped.
                BalanceUpdateManager.BalanceUpdateLoadingState old = loadingState;
                loadingState = balanceUpdateLoadingState;
                updateBalances(old);
            }
        });
    }

    public BalanceViewHolder createBalanceViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2131820682: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2130968644, parent, false);
                // The boolean tells the holder whether to wire the exchange button or the balance
                // views.
                return new BalanceViewHolder(view, false);
            }
            case 2131820686: {
                View view = LayoutInflater.from(parent.getContext()).inflate(2130968643, parent, false);
                return new BalanceViewHolder(view, true);
            }
        }
        return null;
    }


    public void bindBalanceViewHolder(PassThroughViewHolder holder, int position) {
        // Positions from balances.size() upward are the exchange card, which has nothing to bind.
        if (position < balances.size()) {
            ((BalanceViewHolder) holder).setArrowState(position == 0 ? expanded ? ArrowState.DOWN : ArrowState.UP : ArrowState.GONE);
            Balance balance = balances.get(position);
            ((BalanceViewHolder) holder).balance = balance;
            // A MEGAFON_PAY card shows progress whenever its flag is set, even if it has a sum. A
            // QIWI card shows progress only while its sum is null, so a known amount stays visible
            // during a refresh. Any other null sum is shown as an error.
            if ((balance.getType() == Balance.BalanceType.MEGAFON_PAY && loadingState.isMegafonLoading()) ||
                    ((balance.getSum() == null) && balance.getType() == Balance.BalanceType.QIWI && loadingState.isQiwiLoading())) {
                ((BalanceViewHolder) holder).showLoading();
            } else if (balance.getSum() != null) {
                ((BalanceViewHolder) holder).showBalance();
            } else {
                ((BalanceViewHolder) holder).showError();
            }
        }
    }

    @Override
    public PassThroughViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBalanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PassThroughViewHolder holder, int position) {
        bindBalanceViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Index balances.size() can only be reached while expanded, and it is the exchange card.
        return position < balances.size() ? viewTypeBalance : viewTypeExchange;
    }

    @Override
    public int getItemCount() {
        // With 3 balances: expanded gives 4 items (3 plus exchange), collapsed gives 1. An empty
        // list gives 0 even when expanded.
        return balances.isEmpty() ? 0 : (expanded ? balances.size() + 1 : 1);
    }


    /**
     * Takes the tapped card's position. While collapsed, any tap expands. While expanded, the
     * tapped balance becomes the default and the list collapses to it. An index of -1 does
     * nothing.
     */
    private void collapseToPosition(int newDefaultBalanceIndex) {
        oldBalances = balances;
        if (expanded) {
            if (newDefaultBalanceIndex != -1 && !balances.isEmpty()) {
                notifyItemChanged(newDefaultBalanceIndex);
                Balance newDefaultBalance = balances.get(newDefaultBalanceIndex);
                if (newDefaultBalanceIndex > 0) {
                    // Example: 4 balances expanded (5 items) and a tap on index 2. Removing 0..1
                    // moves the tapped card to 0. Then 4-2=2 items are removed from position 1,
                    // which leaves the single item getItemCount now reports.
                    notifyItemRangeRemoved(0, newDefaultBalanceIndex);
                }
                notifyItemRangeRemoved(1, balances.size() - newDefaultBalanceIndex);
                expanded = false;
                userBalances.setDefaultBalance(newDefaultBalance, account);
                // balances is the same object just saved as oldBalances. Putting the new default
                // in slot 0 makes that saved list match the screen, so updateBalances finds
                // nothing further to report for item 0.
                balances.set(0, newDefaultBalance);
                updateBalances(loadingState);
            }
        } else {
            expanded = !expanded;
            notifyItemChanged(0);
            // Rebinds item 0 so its arrow flips. Then it inserts positions 1..size, the other
            // balances plus the exchange card; for example, 3 balances inserts 3 items to make 4.
            notifyItemRangeInserted(1, balances.size());
        }
    }

    /**
     * Four passes move items out of a working copy in priority order. Each removal stops a balance
     * from matching a later pass. A non-default balance of any type other than MEGAFON_PAY or QIWI
     * matches no pass and is not shown.
     */
    public synchronized void   updateBalances(BalanceUpdateManager.BalanceUpdateLoadingState oldLoadingState) {
        ArrayList<Balance> oldBalances = new ArrayList<>();
        oldBalances.addAll(userBalances);
        // Order: default balance, MegaFon, QIWI in RUB, other QIWI balances
        ArrayList<Balance> sortedBalances = new ArrayList<>();
        for (int i = 0; i < oldBalances.size(); i++) {
            if (oldBalances.get(i).equals(userBalances.getDefaultBalance())) {
                sortedBalances.add(oldBalances.get(i));
                oldBalances.remove(i);
                // Stepping back keeps the index on the element that shifted into the removed slot.
                i--;
            }
        }
        for (int i = 0; i < oldBalances.size(); i++) {
            if (oldBalances.get(i).getType() == Balance.BalanceType.MEGAFON_PAY) {
                sortedBalances.add(oldBalances.get(i));
                oldBalances.remove(i);
                i--;
            }

        }
        for (int i = 0; i < oldBalances.size(); i++) {
            if (oldBalances.get(i).getType() == Balance.BalanceType.QIWI && oldBalances.get(i).getCurrency().equals(Currency.getInstance("RUB"))) {
                sortedBalances.add(oldBalances.get(i));
                oldBalances.remove(i);
                i--;
            }

        }
        for (int i = 0; i < oldBalances.size(); i++) {
            if (oldBalances.get(i).getType() == Balance.BalanceType.QIWI) {
                sortedBalances.add(oldBalances.get(i));
                oldBalances.remove(i);
                i--;
            }

        }
        // The field keeps the previously displayed list so the notify calls below can diff against
        // it.
        this.oldBalances = balances;
        // Placeholder item so that a loading indicator is shown
        if (sortedBalances.isEmpty() && (loadingState.isQiwiLoading() || loadingState.isMegafonLoading())) {
            // This entry has a null sum and QIWI type, so binding shows it as loading while the
            // QIWI flag is set.
            sortedBalances.add(new Balance(Currency.getInstance("RUB"), (BigDecimal) null, Balance.BalanceType.QIWI));
        }
        balances = sortedBalances;

        if (expanded) {
            // A null previous state counts as a change.
            boolean loadingChanged = oldLoadingState == null || oldLoadingState.isMegafonLoading() != loadingState.isMegafonLoading() || oldLoadingState.isQiwiLoading() != loadingState.isQiwiLoading();

            if (loadingChanged) {
                // When a loading flag flipped, the whole common prefix is rebound. Otherwise only
                // positions whose balance differs are rebound.
                int size = Math.min(balances.size(), this.oldBalances.size());
                if (size > 0) {
                    notifyItemRangeChanged(0, size);
                }
            } else {
                for (int i = 0; i < Math.min(balances.size(), this.oldBalances.size()); i++) {
                    if (!balances.get(i).equals(this.oldBalances.get(i))) {
                        notifyItemChanged(i);
                    }
                }
            }

            // Size changes are reported at the tail. For example, going from 2 to 3 balances
            // inserts 1 item at position 2, which pushes the exchange card from 2 to 3.
            if (balances.size() > this.oldBalances.size()) {
                notifyItemRangeInserted(this.oldBalances.size(), balances.size() - this.oldBalances.size());
            } else if (this.oldBalances.size() > balances.size()) {
                notifyItemRangeRemoved(balances.size(), this.oldBalances.size() - balances.size());
            }
        } else {
            // Collapsed, there is at most one item, so only insert, remove or rebind of position 0
            // is needed.
            if (balances.isEmpty() && !this.oldBalances.isEmpty()) {
                notifyItemRemoved(0);
            } else if (this.oldBalances.isEmpty() && !balances.isEmpty()) {
                notifyItemInserted(0);
            } else if (!balances.isEmpty()) {
                // Item 0 is rebound when the top balance differs, the previous state is unknown,
                // the QIWI flag flipped, or the top is MEGAFON_PAY and its flag flipped.
                if (
                        !this.oldBalances.get(0).equals(balances.get(0)) || oldLoadingState == null || oldLoadingState.isQiwiLoading() != loadingState.isQiwiLoading() || balances.get(0).getType() == Balance.BalanceType.MEGAFON_PAY && oldLoadingState.isMegafonLoading() != loadingState.isMegafonLoading()
                        ) {
                    notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * One class serves both view types. isExchange decides which views are looked up and what a
     * click does.
     */
    public class BalanceViewHolder extends PassThroughViewHolder implements View.OnClickListener {
        public final boolean isExchange;
        private final String megafonTypeName;
        private final String qiwiTypeName;
        private ArrowState arrowState = ArrowState.GONE;
        private CardView card;
        private TextView amountView;
        private TextView errorView;
        private View progressContainer;
        private View hceBadge;
        private TextView typeView;
        private Balance balance;
        private View arrowContainer;
        private ImageView arrowImage;


        private BalanceViewHolder(View itemView, boolean isExchange) {
            super(itemView);
            this.isExchange = isExchange;
            card = (CardView) itemView.findViewById(R.id.card);
            // The exchange card reacts only to its button; a balance card reacts to the whole
            // card.
            if (this.isExchange) {
                itemView.findViewById(R.id.exchangeButton).setOnClickListener(this);
            } else {
                card.setOnClickListener(this);
            }
            megafonTypeName = itemView.getResources().getString(R.string.balanceTypeMegafon);
            qiwiTypeName = itemView.getResources().getString(R.string.balanceTypeQiwi);
            // On exchange holders the balance views stay null, which is why the show methods check
            // isExchange.
            if (!this.isExchange) {
                amountView = (TextView) itemView.findViewById(R.id.balance);
                errorView = (TextView) itemView.findViewById(R.id.error);
                errorView.setText(itemView.getResources().getString(R.string.balanceMegafonError));
                progressContainer = itemView.findViewById(R.id.progressContainer);
                // The theme attribute is resolved to a resource id, and its colour tints the
                // indeterminate progress drawable.
                if (Build.VERSION.SDK_INT > 11) {
                    TypedValue accentValue = new TypedValue();
                    itemView.getContext().getTheme().resolveAttribute(
                            ru.mw.styles.R.attr.textColorSecondaryQiwi,
                            accentValue,
                            true);
                    ProgressBar progressBar = (ProgressBar) progressContainer.findViewById(R.id.progress);
                    progressBar.getIndeterminateDrawable().setColorFilter(
                            itemView.getResources().getColor(accentValue.resourceId),
                            PorterDuff.Mode.SRC_IN);
                }
                hceBadge = itemView.findViewById(R.id.hceBadge);
                typeView = (TextView) itemView.findViewById(R.id.typeTitle);
                arrowContainer = itemView.findViewById(R.id.arrowContainer);
                arrowImage = (ImageView) itemView.findViewById(R.id.arrow);
            }
        }


        @Override
        public void onClick(View v) {
            if (isExchange) {
                v.getContext().startActivity(PaymentActivity.createExchangeIntent());
            } else {
                // A balance tap expands the list, or makes this balance the default when already
                // expanded.
                collapseToPosition(getLocalPosition());
            }
        }

        /**
         * Positions are counted against oldBalances. The exchange card sits after the last
         * balance. A balance not found by equals (-1) is reported as 0.
         */
        public int getBalancePosition() {
            if (isExchange) {
                return oldBalances.size();
            } else {
                int index = oldBalances.lastIndexOf(balance);
                return index > 0 ? index : 0;
            }
        }

        public void showError() {
            if (!isExchange) {
                amountView.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }

        public void showBalance() {
            if (!isExchange) {
                amountView.setText(Utils.formatBalance(balance));
                amountView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                progressContainer.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                // A QIWI balance gets the QIWI title; every other type gets the MEGAFON_PAY title.
                if (balance.getType() == Balance.BalanceType.QIWI) {
                    typeView.setText(qiwiTypeName);
                } else {
                    typeView.setText(megafonTypeName);
                }
                // The badge shows only for a QIWI balance in RUB, and only when all three HCE
                // checks pass for this context.
                if (balance.getCurrency() != null && "RUB".equals(balance.getCurrency().getCurrencyCode()) && balance.getType() == Balance.BalanceType.QIWI
                        && HCE.isSupported(itemView.getContext()) && HCE.isEnabled(itemView.getContext()) && HCE.isActivated(itemView.getContext())) {
                    hceBadge.setVisibility(View.VISIBLE);
                } else {
                    hceBadge.setVisibility(View.GONE);
                }
            }
        }

        /**
         * bindBalanceViewHolder calls this only for balance positions, whose arrowImage is set.
         */
        public void setArrowState(ArrowState arrowState) {
            this.arrowState = arrowState;
            switch (arrowState) {
                case UP: {
                    arrowImage.setVisibility(View.VISIBLE);
                    // UP draws the arrow unrotated and DOWN turns it 180 degrees.
                    ViewCompat.setRotation(arrowImage, 0);
                    ViewCompat.setAlpha(arrowImage, 1);
                    break;
                }
                case DOWN: {
                    arrowImage.setVisibility(View.VISIBLE);
                    ViewCompat.setRotation(arrowImage, 180);
                    ViewCompat.setAlpha(arrowImage, 1);
                    break;
                }
                case GONE:
                default:

                    arrowImage.setVisibility(View.GONE);
                    // The hidden state keeps the DOWN rotation but with zero alpha.
                    ViewCompat.setRotation(arrowImage, 180);
                    ViewCompat.setAlpha(arrowImage, 0);
                    break;
            }
        }

        public void showLoading() {
            // A holder without a balance yet falls back to the QIWI title.
            if (balance != null && balance.getType() != Balance.BalanceType.QIWI) {
                typeView.setText(megafonTypeName);
            } else {
                typeView.setText(qiwiTypeName);
            }
            amountView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }

        public ArrowState getArrowState() {
            return arrowState;
        }

        public ImageView getArrowImage() {
            return arrowImage;
        }

        public View getArrowContainer() {
            return arrowContainer;
        }

        @Override
        public String toString() {
            // Reads oldBalances through getBalancePosition, so the position reflects the
            // previously displayed list.
            return super.toString() + ", Balance " + (balance == null ? "null" : balance.getType() + " " + balance.getCurrency()) + ", Balance position " + getBalancePosition() + ", isExchange " + isExchange;
        }

        public CardView getCard() {
            return card;
        }

        public Balance getBalance() {
            return balance;
        }
    }

    public enum ArrowState {UP, DOWN, GONE}
}
