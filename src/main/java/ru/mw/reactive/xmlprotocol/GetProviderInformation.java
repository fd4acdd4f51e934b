/*
 * Rx source that fetches a provider's information and rebuilds its payment-method list from up to
 * three sources chosen by flags: QIWI balances read from the account's balances table, and
 * mobile-commerce and bank-card methods taken from the server response. If the table has no QIWI
 * balance rows, a balance request is made first and the table is queried again. The response
 * storage is emitted with its payment-method list replaced by the assembled one, in that source
 * order, so methods of any type not selected are dropped.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Currency;

import ru.mw.database.BalancesTable;
import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ProviderInformationRequestVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.methods.PaymentMethodFactory;
import ru.mw.payment.methods.QIWIPaymentMethod;
import ru.mw.qiwiwallet.networking.network.api.xml.BalanceRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

import rx.Observable;
import rx.Subscriber;

public class GetProviderInformation implements Observable.OnSubscribe {


    private final Account account;
    private final Context context;
    private final PaymentMethodFactory paymentMethodFactory;
    /**
     * The three flags pick which payment-method sources reach the emitted list; with all three
     * false the list ends up empty.
     */
    private final boolean includeQiwiBalances;
    private final boolean includeMobileCommerce;
    private final boolean includeBankCards;
    private final long providerId;

    @Override
    public void call(Object o) {
        this.fetchInformation((Subscriber<? super ProviderInformationV2ResponseVariablesStorage>) o);
    }

    /**
     * Private, so instances come only from createObservable. The context's application must be a
     * QiwiApplication or the cast throws ClassCastException here. The factory is built once from
     * the user type, Megafon acceptance and balances at construction, so changes to those after
     * that are not seen by later subscriptions.
     */
    private GetProviderInformation(Account account, Context context, long providerId, boolean includeQiwiBalances, boolean includeMobileCommerce, boolean includeBankCards) {
        this.account = account;
        this.context = context;
        this.providerId = providerId;
        this.includeQiwiBalances = includeQiwiBalances;
        this.includeMobileCommerce = includeMobileCommerce;
        this.includeBankCards = includeBankCards;
        QiwiApplication application = (QiwiApplication) context.getApplicationContext();
        paymentMethodFactory = new PaymentMethodFactory(application.getUserType(), application.isMegafonAccepted(), UserBalances.getInstance(application));
    }

    public void fetchInformation(Subscriber<? super ProviderInformationV2ResponseVariablesStorage> subscriber) {
        // Filled in the order QIWI balances, mobile commerce, bank cards; subscribers see exactly
        // this order.
        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();

        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        ProviderInformationV2Request request = new ProviderInformationV2Request();
        // The response storage receives the factory built in the constructor.
        executor.setRequest(request,
                new ProviderInformationRequestVariablesStorage(providerId),
                new ProviderInformationV2ResponseVariablesStorage(paymentMethodFactory)).execute(context);

        if (executor.isSuccessful()) {
            ProviderInformationV2ResponseVariablesStorage responseVariablesStorage = (ProviderInformationV2ResponseVariablesStorage) (executor.getRequest().getResponseData());
            if (includeQiwiBalances) {
                Uri balancesUri = BalancesTable.uriForAccount(account);
                // Rows are filtered by the QIWI constant's ordinal, so the stored type column
                // depends on the declaration order of BalanceType; reordering that enum would
                // select other rows.
                String qiwiBalancesSelection = "type = " + Balance.BalanceType.QIWI.ordinal();
                Cursor balancesCursor = context.getContentResolver().query(balancesUri, null, qiwiBalancesSelection, null, null);
                // A null cursor skips QIWI balances entirely, with no error sent.
                if (balancesCursor != null) {
                    if (balancesCursor.getCount() <= 0) {
                        // no QIWI balances stored yet: request them and reload the QIWI balances of the account
                        XmlNetworkExecutor balancesExecutor = new XmlNetworkExecutor(account,context).setRequest(new BalanceRequest(), null, null);
                        balancesExecutor.execute(context);
                        // If the balance request fails, the original empty cursor is kept, so the
                        // loop below adds nothing before it is closed.
                        if (balancesExecutor.isSuccessful()) {
                            balancesCursor.close();

                            // The new query may return null, which the following check covers; the
                            // old cursor is already closed by then.
                            balancesCursor = context.getContentResolver().query(balancesUri, null, qiwiBalancesSelection, null, null);
                        }
                    }

                    if (balancesCursor != null) {
                        while (balancesCursor.moveToNext()) {

                            // The currency column is parsed as a decimal integer code; a
                            // non-numeric value throws NumberFormatException out of this method
                            // and leaves the cursor open.
                            Currency currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(balancesCursor.getString(balancesCursor.getColumnIndex("currency"))));
                            // The balance is kept as the stored string and is not parsed as a
                            // number.
                            String balance = balancesCursor.getString(balancesCursor.getColumnIndex("value"));

                            // Only a has_qvc value of exactly 1 marks the method as default; e.g.
                            // 0 or 2 both give false.
                            Boolean isDefault = balancesCursor.getInt(balancesCursor.getColumnIndex("has_qvc")) == 1;
                            paymentMethods.add(new QIWIPaymentMethod(currency, balance, isDefault));
                        }
                        balancesCursor.close();
                    }
                }
            }
            if (includeMobileCommerce) {
                // Both loops read the server's methods in their original order; they must run
                // before the clear below, because that clear empties the very list they iterate.
                for (PaymentMethod paymentMethod : responseVariablesStorage.getPaymentMethods()) {
                    if (paymentMethod.getPaymentMethodType() == PaymentMethod.Type.MOBILE_COMMERCE) {
                        paymentMethods.add(paymentMethod);
                    }
                }
            }
            if (includeBankCards) {
                for (PaymentMethod paymentMethod : responseVariablesStorage.getPaymentMethods()) {
                    if (paymentMethod.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
                        paymentMethods.add(paymentMethod);
                    }
                }
            }

            // paymentMethods already holds copies of the selected server methods, so they survive
            // this clear and are put back by addAll.
            responseVariablesStorage.getPaymentMethods().clear();
            responseVariablesStorage.getPaymentMethods().addAll(paymentMethods);


            subscriber.onNext(responseVariablesStorage);
            subscriber.onCompleted();

        } else {
            // On failure the balances table is never read and only onError is sent.
            subscriber.onError(executor.getError());
        }

    }
    /**
     * Lazy: every subscription repeats the provider request, the table query and any extra balance
     * request.
     */
    public static Observable<ProviderInformationV2ResponseVariablesStorage> createObservable(Account account,Context context, long providerId, boolean includeQiwiBalances, boolean includeMobileCommerce, boolean includeBankCards) {
        return Observable.create(new GetProviderInformation(account, context, providerId, includeQiwiBalances, includeMobileCommerce,includeBankCards));
    }

}
