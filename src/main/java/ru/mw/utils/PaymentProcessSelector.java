/*
 * Checks the user's QIWI balance for a payment's currency on the io scheduler and then, on the
 * main thread, runs either the sufficient-funds or the insufficient-funds callback, exactly one
 * per call.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;
import androidx.annotation.NonNull;

import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.Money;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentProcessSelector {

    Context context;

    Account account;

    public PaymentProcessSelector(@NonNull Context context, @NonNull Account account) {
        this.context = context;
        this.account = account;
    }

    public void selectProcess(@NonNull Money money, @NonNull PaymentProcessCallback onSufficientFunds, @NonNull PaymentProcessCallback onInsufficientFunds) {
        Observable.fromCallable(() -> {
            return UserBalances.getInstance((QiwiApplication) QiwiApplication.from(context)).getQiwiBalanceForCurrency(money.getCurrency());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Balance balance) -> {
            // Funds count as sufficient only for a non-null balance in the same currency whose sum
            // is strictly greater than the amount. For example, a balance of 150 against 100 runs
            // the sufficient path, and a null balance runs the other.
            if (balance != null && balance.getCurrency().equals(money.getCurrency()) && balance.getSum().compareTo(money.getSum()) > 0) {
                onSufficientFunds.run();
            } else {
                onInsufficientFunds.run();
            }
        }, throwable -> {
            // If the balance lookup fails, the insufficient path runs.
            Utils.logThrowable(throwable);
            onInsufficientFunds.run();
        });
    }

    public interface PaymentProcessCallback { void run(); }
}
