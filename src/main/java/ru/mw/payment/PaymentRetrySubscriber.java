/*
 * Waits for a retry timer to finish. On completion it shows an idle progress dialog, starts loader
 * 0 with PaymentLoaderCallbacks and counts the attempt in QvcPayment.retryCount.
 */
package ru.mw.payment;

import android.accounts.Account;

import androidx.fragment.app.FragmentActivity;

import ru.mw.fragments.ProgressFragment;

import rx.Subscriber;

class PaymentRetrySubscriber extends Subscriber<Long> {
    final FragmentActivity activity;
    final Account account;

    PaymentRetrySubscriber(FragmentActivity activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onCompleted() {
        ProgressFragment.newIdleInstance().show(activity.getSupportFragmentManager());
        activity.getSupportLoaderManager().initLoader(0, null, new PaymentLoaderCallbacks(this));
        // This increment is what lets scheduleRetry stop once its limit is reached.
        QvcPayment.retryCount++;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Long aLong) {

    }
}
