/*
 * Loads provider payment information for a user and narrows the returned PaymentOrder to the kinds
 * of payment method the caller asked for. The constructor prepares a PaymentMethodFactory over
 * UserBalances. Each subscription runs GetProviderInfoRequest synchronously, rebuilds the order's
 * item list from user balances and the chosen item types, then emits the order once and completes.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

import app.payments.PaymentMethod2;
import app.payments.PaymentMethodFactory;
import app.payments.QiwiMethod;

import ru.mw.generic.QiwiApplication;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.PaymentOrder;
import ru.mw.network.variablesstorage.ProviderHolder;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;

import rx.Observable;
import rx.Subscriber;

public class BalancesOnSubscribe implements Observable.OnSubscribe<PaymentOrder> {

    private final Account account;
    private final Context context;
    private final long userId;
    private final PaymentMethodFactory balanceProvider;
    private final boolean includeBalances;
    private final boolean includeMobileCommerce;
    private final boolean includeBankCard;

    /**
     * Private, so instances come only through create; the application context must be a
     * QiwiApplication or the cast throws during construction.
     */
    private BalancesOnSubscribe(Account account, Context context, long userId, boolean includeBalances,
                                boolean includeMobileCommerce, boolean includeBankCard) {
        this.account = account;
        this.context = context;
        this.userId = userId;
        this.includeBalances = includeBalances;
        this.includeMobileCommerce = includeMobileCommerce;
        this.includeBankCard = includeBankCard;
        QiwiApplication application = (QiwiApplication)context.getApplicationContext();
        balanceProvider = new PaymentMethodFactory(
                UserBalances.getInstance(
                        application
                )
        );
    }

    @Override
    public void call(Subscriber<? super PaymentOrder> subscriber) {

        AccountRequestLoader loader = new AccountRequestLoader(account, context);
        loader.executeRequest(
                new GetProviderInfoRequest(),
                new ProviderHolder(userId),
                new PaymentOrder(
                        balanceProvider
                )
        );
        if (loader.isSuccessful()) {
            PaymentOrder response = (PaymentOrder) loader.getRequest().getResponseData();
            // Collected into a separate list because the response items are cleared below; reading
            // them after the clear would find nothing.
            ArrayList<PaymentMethod2> extraPaymentMethods = new ArrayList<>();
            if (includeBalances) {
                // Balances are read when the request succeeds, not when this object was built.
                // Each element is cast to Balance and becomes a QiwiMethod with its currency and
                // sum.
                Set balances = UserBalances.getInstance((QiwiApplication) context.getApplicationContext());
                if (!balances.isEmpty()) {
                    for (Object balance : balances) {
                        extraPaymentMethods.add(new QiwiMethod(((Balance)balance).getCurrency(),((Balance) balance).getSum()));
                    }
                }
            }
            if (includeMobileCommerce) {
                // Mobile commerce items keep the server's order and follow any balance methods.
                for (PaymentMethod2 item : response.getItems()) {
                    if (item.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE) {
                        extraPaymentMethods.add(item);
                    }
                }
            }
            if (includeBankCard) {
                for (PaymentMethod2 item : response.getItems()) {
                    if (item.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD) {
                        extraPaymentMethods.add(item);
                    }
                }

            }
            // Replaces the items in place. The result holds balances first, then mobile commerce,
            // then bank cards, and drops every other type. For example, items [BANK_CARD a,
            // MOBILE_COMMERCE b, other c] with only the last two flags set become [b, a]; with all
            // flags false the list ends up empty.
            response.getItems().clear();
            response.getItems().addAll(extraPaymentMethods);
            subscriber.onNext(response);
            subscriber.onCompleted();
        } else {
            subscriber.onError(loader.getError());
        }
    }

    public static Observable<PaymentOrder> create(Account account, Context context, long userId, boolean includeBalances,
                                                  boolean includeMobileCommerce, boolean includeBankCard) {
        return Observable.create(new BalancesOnSubscribe(account, context, userId, includeBalances,
                includeMobileCommerce, includeBankCard));
    }
}
