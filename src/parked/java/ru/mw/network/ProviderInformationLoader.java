/*
 * Loads the payment methods for a known provider id and merges them with the account's balances of
 * one type. The base loader runs the provider information request built in the constructor. On
 * success, matching balance rows are read from the content provider; if none are cached, they are
 * first fetched from the server. Mobile commerce and bank card methods are then copied from the
 * response handler according to the flags. The shared list is rebuilt on every load, and the
 * provider request's result is returned unchanged.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Currency;

import common.AuthenticatedRequest;
import common.BalanceTable;
import common.BalancesRequest;
import common.CurrencyUtils;
import common.LoaderResult;
import common.PaymentMethod;
import common.PaymentMethodSource;
import common.PaymentMethodsResponse;
import common.ProviderIdVariables;
import common.ProviderInformationRequest;
import common.QiwiBalancePaymentMethod;

import ru.mw.objects.Balance;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class ProviderInformationLoader extends RequestLoader {

    /**
     * Only the constructor sets these flags, and they choose which groups go into the list.
     */
    private boolean includeQiwiBalance;
    private boolean includeMobileCommerce;
    private boolean includeBankCards;

    public ProviderInformationLoader(Context context, Account account, Long providerId, boolean includeQiwiBalance, boolean includeMobileCommerce, boolean includeBankCards, PaymentMethodSource paymentMethodSource) {
        super(context, new AuthenticatedRequest(account, context).setRequest(new ProviderInformationRequest(), new ProviderIdVariables(providerId), new PaymentMethodsResponse(paymentMethodSource)));
        this.includeQiwiBalance = includeQiwiBalance;
        this.includeMobileCommerce = includeMobileCommerce;
        this.includeBankCards = includeBankCards;
        // walletId starts as the provider id, so calling setWalletId with that same id triggers no
        // reload.
        this.walletId = providerId;
    }

    @Override
    public Object onLoadInBackground() {
        return loadPaymentMethods();
    }

    private ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    private long walletId = -1;

    /**
     * A different id starts a new load through forceLoad, while an equal id does nothing.
     * loadPaymentMethods never reads this field.
     */
    public void setWalletId(long walletId) {
        if (this.walletId != walletId) {
            forceLoad();
            this.walletId = walletId;
        }
    }

    public LoaderResult loadPaymentMethods() {
        AuthenticatedRequest mainResponse = (AuthenticatedRequest) super.onLoadInBackground();
        // The list is cleared only after the request returns, so it keeps the previous load's
        // contents while the request runs.
        paymentMethods.clear();
        if (mainResponse.isSuccessful()) {
            PaymentMethodsResponse paymentMethodsHandler = (PaymentMethodsResponse) mainResponse.getRequest().getResponseHandler();
            if (includeQiwiBalance) {
                Uri balanceUri = BalanceTable.getContentUri(mainResponse.getAccount());
                // The filter compares the type column with the enum ordinal; for example, ordinal
                // 0 gives "type = 0". Reordering the enum changes which rows match.
                String qiwiSelection = "type = " + Balance.BalanceType.QIWI.ordinal();
                Cursor balanceCursor = getContext().getContentResolver().query(balanceUri, null, qiwiSelection, null, null);
                try {
                // No cached QIWI balances: request them from the server and read the table again
                if (balanceCursor.getCount() <= 0) {
                    AuthenticatedRequest balancesRequester = new AuthenticatedRequest(mainResponse.getAccount(), getContext()).setSingleRequest(new BalancesRequest());
                    // This runs within the same load call. If the fetch fails, the first (empty)
                    // cursor is kept and the loop below adds nothing.
                    balancesRequester.execute(getContext());
                    if (balancesRequester.isSuccessful()) {
                        // The old cursor is closed before the variable is reassigned, because the
                        // finally block only closes whichever cursor the variable holds at the
                        // end.
                        balanceCursor.close();
                        // This second query uses the same QIWI type filter as the first one.
                        balanceCursor = getContext().getContentResolver().query(balanceUri, null, qiwiSelection, null, null);
                    }
                }
                while (balanceCursor.moveToNext()) {
                    // As in the phone loader, the numeric currency code stored as text is parsed
                    // and mapped, so a non-numeric value throws out of this method.
                    Currency currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(balanceCursor.getString(balanceCursor.getColumnIndex("currency"))));
                    String cardLast4 = balanceCursor.getString(balanceCursor.getColumnIndex("value"));
                    Boolean hasQvc = balanceCursor.getInt(balanceCursor.getColumnIndex("has_qvc")) == 1;
                    paymentMethods.add(new QiwiBalancePaymentMethod(currency, cardLast4, hasQvc));
                }
                } finally {
                    balanceCursor.close();
                }
            }
            if (includeMobileCommerce) {
                // Mobile commerce methods are added before bank cards, following the order of the
                // flags.
                for (PaymentMethod method : paymentMethodsHandler.getPaymentMethods()) {
                    if (method.getPaymentMethodType() == PaymentMethod.Type.MOBILE_COMMERCE) {
                        paymentMethods.add(method);
                    }
                }
            }
            if (includeBankCards) {
                for (PaymentMethod method : paymentMethodsHandler.getPaymentMethods()) {
                    if (method.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
                        paymentMethods.add(method);
                    }
                }
            }
        }
        // A failed balance fetch is not reported here; the result always describes the provider
        // request.
        return mainResponse;
    }
}
