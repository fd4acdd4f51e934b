/*
 * Presents one past transaction as a FavouritePaymentController, so history entries can feed the
 * favourite and regular-payment logic. setTransaction stores a SimpleHistoryItem and triggers
 * loadPayment. The overrides then answer provider, title, amount and source queries from that
 * item, and answer the account query from the injected AuthSession. Every getter dereferences the
 * stored item, so setTransaction must be called before them; reset clears the item again.
 */
package ru.mw.history.storage;

import android.accounts.Account;
import android.text.TextUtils;

import app.di2.Bindable;
import app.history.item.SimpleHistoryItem;
import app.marker2.RuntimeMarkerB;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.utils.constants.ProviderIdList;

@RuntimeMarkerB
public class HistoryPaymentStorage extends FavouritePaymentController {

    /**
     * Set either by the members injector or by the session constructor; getAccount reads the
     * account from it.
     */
    @Bindable
    AuthSession mAccountStorage;
    /**
     * Null until setTransaction is called, and null again after reset.
     */
    SimpleHistoryItem transaction;

    /**
     * The inherited state is set to 0 before any transaction is attached.
     */
    @Bindable
    public HistoryPaymentStorage() {
        this.setState(0);
    }

    /**
     * The item is assigned before loadPayment runs, so any of the overrides below that loadPayment
     * reaches read the new transaction.
     */
    public void setTransaction(SimpleHistoryItem simpleHistoryItem) {
        this.transaction = simpleHistoryItem;
        this.loadPayment();
    }

    @Override public void reset() {
        super.reset();
        this.transaction = null;
    }

    /**
     * Chains to the no-arg constructor so the state is initialised, then sets the session directly
     * instead of relying on injection.
     */
    public HistoryPaymentStorage(AuthSession session) {
        this();
        this.mAccountStorage = session;
    }

    public SimpleHistoryItem getTransaction() {
        return this.transaction;
    }

    /**
     * True when the transaction has a non-empty tracking id. Both editability checks below refuse
     * in that case.
     */
    public boolean hasComment() {
        if(this.getTransaction().getTrackingId() != null && !TextUtils.isEmpty(this.getTransaction().getTrackingId())) {
            return true;
        } else {
            return false;
        }
    }

    public String getTransactionType() {
        return this.getTransaction().getType();
    }

    @Override
    public boolean isEditable() {
        // Editable only when the provider id is not in ProviderIdList.PROVIDER_IDS, the item
        // allows regular payments, and there is no tracking id. isSubscribable applies the same
        // rule using the favourite flag.
        return !ProviderIdList.PROVIDER_IDS.contains(this.getIntegerId()) && this.getTransaction().isRegularPaymentEnabled() && !this.hasComment();
    }

    @Override
    public boolean isSubscribable() {
        return !ProviderIdList.PROVIDER_IDS.contains(this.getIntegerId()) && this.getTransaction().isFavoritePaymentEnabled() && !this.hasComment();
    }

    public boolean isRefund() {
        return this.getTransaction().isBankDocumentAvailable();
    }

    public boolean isPending() {
        return this.getTransaction().isBankDocumentReady();
    }

    public boolean isCompleted() {
        return this.getTransaction().isRepeatPaymentEnabled();
    }

    public boolean isFailed() {
        return this.getTransaction().isChequeReady();
    }

    /**
     * Reads the field directly. A null error code throws NullPointerException when intValue
     * unboxes it.
     */
    public boolean hasErrorCode220() {
        return 220 == this.transaction.getErrorCode().intValue();
    }


    @Override
    protected Account getAccount() {
        return this.mAccountStorage.getAccount();
    }

    /**
     * The amount is the transaction's sum converted to Money2.
     */
    @Override
    public Money2 getAmountFormatter() {
        return this.getTransaction().getSum().toMoneyValue();
    }

    @Override
    public String getProviderId() {
        return this.getTransaction().getProvider().getId().toString();
    }

    @Override
    public String getDefaultTitle() {
        return this.getTransaction().getProvider().getShortName();
    }

    @Override
    public String getSourceId() {
        return this.getTransaction().getAccount();
    }

    @Override
    public Long getAmountValue() {
        return this.getTransaction().getTxnId();
    }

}
