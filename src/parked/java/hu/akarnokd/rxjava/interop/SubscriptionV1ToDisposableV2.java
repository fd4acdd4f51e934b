package hu.akarnokd.rxjava.interop;

import rx.Subscription;

/**
 * Adapts an RxJava 1 Subscription to the RxJava 2 Disposable interface, and both calls delegate to
 * it.
 */
final class SubscriptionV1ToDisposableV2 implements io.reactivex.disposables.Disposable {

    private final Subscription subscription;

    SubscriptionV1ToDisposableV2(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public boolean isDisposed() {
        return subscription.isUnsubscribed();
    }

    @Override
    public void dispose() {
        subscription.unsubscribe();
    }
}
