/*
 * Looks up the user's balance in the payment's currency on an IO thread. Back on the main thread
 * it calls one of two callbacks, depending on whether that balance covers the amount. checkBalance
 * starts the load, and dispatchBalanceCheck makes the choice.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.NonNull;

import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BalanceChecker {
    private Context context;
    private Account account;

    public BalanceChecker(@NonNull Context context, @NonNull Account account) {
        this.context = context;
        this.account = account;
    }

    public interface BalanceCheckCallback {
        void call();
    }

    /**
     * Reads the balance for the amount's currency from UserBalances. Any exception thrown here
     * reaches the error handler passed in checkBalance.
     */
    private Balance loadBalance(Money2 money) throws Exception {
        return UserBalances.getInstance(QiwiApplication.getInstance(context))
                .getQiwiBalanceForCurrency(money.getCurrency());
    }

    private static void dispatchBalanceCheck(Money2 money,
                                         BalanceCheckCallback sufficientAmountCallback,
                                         BalanceCheckCallback insufficientAmountCallback,
                                         Balance balance) {
        // The amount counts as covered only when a balance exists, its currency matches, and its
        // sum is strictly greater than the amount. For example, a balance of 100 against an amount
        // of 100 takes the insufficient branch, as does a null balance.
        if (balance != null && balance.getCurrency().equals(money.getCurrency())
                && balance.getSum().compareTo(money.getSum()) > 0) {
            sufficientAmountCallback.call();
        } else {
            insufficientAmountCallback.call();
        }
    }

    public void checkBalance(@NonNull Money2 money,
                             @NonNull BalanceCheckCallback sufficientAmountCallback,
                             @NonNull BalanceCheckCallback insufficientAmountCallback) {
        // If loading fails, the error is logged and neither callback runs.
        Observable.fromCallable(() -> loadBalance(money))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balance -> dispatchBalanceCheck(money, sufficientAmountCallback, insufficientAmountCallback, balance)
                , Utils::logThrowable);
    }
}
