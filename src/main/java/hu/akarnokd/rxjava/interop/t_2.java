package hu.akarnokd.rxjava.interop;

import rx.Subscription;

/**
 * Adapts an RxJava 1 Subscription to the RxJava 2 Disposable interface, and both calls delegate to
 * it.
 */
final class t_2 implements io.reactivex.disposables.Disposable {

    private final Subscription a;

    t_2(Subscription a) {
        this.a = a;
    }

    @Override
    public boolean isDisposed() {
        return a.isUnsubscribed();
    }

    @Override
    public void dispose() {
        a.unsubscribe();
    }
}
