/*
 * Finds which provider serves a phone number, then builds the list of payment methods that can pay
 * that provider. The base loader runs the phone lookup. If the lookup succeeds, a second
 * authenticated request fetches that provider's payment methods. The three include flags then
 * decide which groups go into the shared paymentMethods list: stored balance rows, mobile commerce
 * methods and bank card methods. The list is rebuilt on every load. The returned result belongs to
 * whichever request ran last, so callers must check it for success.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Currency;

import common.AuthenticatedRequest;
import common.BalanceTable;
import common.CurrencyUtils;
import common.LoaderResult;
import common.PaymentMethod;
import common.PaymentMethodSource;
import common.PaymentMethodsResponse;
import common.PhoneNumberVariables;
import common.ProviderByPhoneRequest;
import common.ProviderByPhoneResponse;
import common.ProviderIdVariables;
import common.ProviderInformationRequest;
import common.QiwiBalancePaymentMethod;

import ru.ixvimex.android.requestloaders.RequestLoader;

public class ProviderByPhonenumberLoader extends RequestLoader {

    /**
     * These flags are set once in the constructor, and each one switches on one group of the list.
     * Groups are added in a fixed order: stored balances, then mobile commerce, then bank cards.
     */
    private final boolean includeStoredCards;
    private final boolean includeMobileCommerce;
    private final boolean includeBankCards;
    private final PaymentMethodSource paymentMethodSource;

    @Override
    public Object onLoadInBackground() {
        return loadPaymentMethods();
    }


    /**
     * The phone lookup request is built here and handed to the base loader, which runs it when
     * super.onLoadInBackground is called.
     */
    public ProviderByPhonenumberLoader(Context context, Account account, String phone, boolean includeStoredCards, boolean includeMobileCommerce, boolean includeBankCards, PaymentMethodSource paymentMethodSource) {
        super(context, new AuthenticatedRequest(account, context).setRequest(new ProviderByPhoneRequest(), new PhoneNumberVariables(phone), new ProviderByPhoneResponse()));
        this.includeStoredCards = includeStoredCards;
        this.includeMobileCommerce = includeMobileCommerce;
        this.includeBankCards = includeBankCards;
        this.paymentMethodSource = paymentMethodSource;
    }

    /**
     * Only loadPaymentMethods fills this list. getPaymentMethods returns this same instance, so
     * callers see it being cleared and refilled.
     */
    private final ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();

    public ArrayList<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public LoaderResult loadPaymentMethods() {
        // Clearing first means a failed lookup leaves an empty list rather than the previous
        // result.
        paymentMethods.clear();
        AuthenticatedRequest mainResponse = (AuthenticatedRequest) super.onLoadInBackground();
        if (mainResponse.isSuccessful()) {
            // Second request: the provider's payment methods, by the provider id found for the phone number
            AuthenticatedRequest buildResponse = new AuthenticatedRequest(mainResponse.getAccount(), getContext());
            PaymentMethodsResponse handler = new PaymentMethodsResponse(paymentMethodSource);
            // The provider id is read from the response handler passed in the constructor, which
            // the first request has just filled.
            long providerID = ((ProviderByPhoneResponse) mainResponse.getRequest().getResponseHandler()).getProviderId();
            buildResponse.setRequest(new ProviderInformationRequest(), new ProviderIdVariables(providerID), handler);
            try {
                buildResponse.execute(getContext());
                if (buildResponse.isSuccessful()) {

                    if (includeStoredCards) {
                        // No selection is passed, so every row in the account's balance table
                        // becomes a payment method.
                        Cursor cursor = getContext().getContentResolver().query(BalanceTable.getContentUri(mainResponse.getAccount()), null, null, null, null);
                        try {
                        while (cursor.moveToNext()) {
                            // The currency column holds a numeric code as text. For example, "643"
                            // is parsed to 643 and mapped to a Currency. A non-numeric value
                            // throws, and the catch below records it.
                            Currency currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(cursor.getString(cursor.getColumnIndex("currency"))));
                            String cardLast4 = cursor.getString(cursor.getColumnIndex("value"));
                            Boolean hasQvc = cursor.getInt(cursor.getColumnIndex("has_qvc")) == 1;
                            paymentMethods.add(new QiwiBalancePaymentMethod(currency, cardLast4, hasQvc));
                        }
                        } finally {
                            cursor.close();
                        }

                    }

                    if (includeMobileCommerce) {
                        // Both loops scan the same handler list, so a method whose type is neither
                        // group is left out.
                        for (PaymentMethod method : handler.getPaymentMethods()) {
                            if (method.getPaymentMethodType() == PaymentMethod.Type.MOBILE_COMMERCE) {
                                paymentMethods.add(method);
                            }
                        }
                    }

                    if (includeBankCards) {
                        for (PaymentMethod method : handler.getPaymentMethods()) {
                            if (method.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
                                paymentMethods.add(method);
                            }
                        }
                    }
                }
            } catch (Exception paymentMethodsException) {
                // The exception is attached to the second request, so the caller learns of the
                // failure through the returned result and nothing is thrown.
                buildResponse.setException(paymentMethodsException);
            }
            // This is returned even when the second request fails, so once the lookup succeeds,
            // the result always describes the second request.
            return buildResponse;
        }
        return mainResponse;
    }
}
