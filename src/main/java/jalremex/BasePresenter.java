package jalremex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth2.Logger2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's plain (non-MVI) presenters. Written from its subclasses and their injectors.
 *
 * The presenter outlives its views: a view is bound (mView), unbound on rotation and bound again.
 * The first bind runs onFirstViewBound, each later one of another view (its screen made anew) onRecreated, and every bind then
 * onViewAttached. What a subclass subscribes to with addSubscription (RxJava 1) or addDisposable
 * (RxJava 2) lives until onDestroy. mLogger is set by BasePresenterMembersInjector.
 */
public abstract class BasePresenter<T> implements Presenter<T> {

    /** The bound view; null while none is bound. Public: helpers such as nps' LoadSubscriber read it. */
    public T mView;

    public Logger2 mLogger;

    private boolean viewBoundBefore;
    /** The view bound last: bound again (its layout made anew, as a fragment back from the back stack), it is no recreation. */
    private java.lang.ref.WeakReference<T> lastView = new java.lang.ref.WeakReference<>(null);
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** What a view-dependant stream emitted while no view was bound; delivered on the next bind. */
    private final List<Runnable> mPendingForView = new ArrayList<>();

    @Override
    public void onCreate(@Nullable SavedState savedState) {
    }

    @Override
    public void bindView(T view) {
        attachView(view);
        if (!viewBoundBefore) {
            viewBoundBefore = true;
            onFirstViewBound();
        } else if (lastView.get() != view) {
            onRecreated();
        }
        lastView = new java.lang.ref.WeakReference<>(view);
        onViewAttached();
        deliverPendingForView();
    }

    /** Keeps the view; bindView calls it first. */
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        synchronized (mPendingForView) {
            mView = null;
        }
    }

    @Override
    public void onDestroy() {
        unbindView();
        synchronized (mPendingForView) {
            mPendingForView.clear();
        }
        mSubscriptions.clear();
        mDisposables.dispose();
    }

    @Override
    public void onSaveInstanceState(@NonNull SavedState savedState) {
    }

    /** The view is bound for the first time. */
    protected void onFirstViewBound() {
    }

    /** A view is bound again (after the previous one went, as on rotation). */
    protected void onRecreated() {
    }

    /** Runs on every bind, after onFirstViewBound or onRecreated. */
    protected void onViewAttached() {
    }

    /**
     * Operator for streams whose items reach the view: while a view is bound they pass at once,
     * while none is bound they wait (in order) for the next bindView.
     */
    protected <R> Observable.Operator<R, R> liftToViewDependant() {
        return child -> new Subscriber<R>(child) {
            @Override
            public void onNext(R item) {
                runWhenViewBound(() -> child.onNext(item));
            }

            @Override
            public void onError(Throwable e) {
                runWhenViewBound(() -> child.onError(e));
            }

            @Override
            public void onCompleted() {
                runWhenViewBound(child::onCompleted);
            }
        };
    }

    private void runWhenViewBound(Runnable delivery) {
        synchronized (mPendingForView) {
            if (mView == null || !mPendingForView.isEmpty()) {
                mPendingForView.add(delivery);
                return;
            }
            delivery.run();
        }
    }

    private void deliverPendingForView() {
        synchronized (mPendingForView) {
            while (mView != null && !mPendingForView.isEmpty()) {
                mPendingForView.remove(0).run();
            }
        }
    }

    /** The RxJava 1 subscriptions that onDestroy clears (what addSubscription adds to). */
    protected CompositeSubscription getCompositeSubscription() {
        return mSubscriptions;
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    protected void addSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
