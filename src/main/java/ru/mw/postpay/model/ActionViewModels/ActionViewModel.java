/*
 * Base class for one post-payment action that turns storage state changes and user actions into
 * view actions. By default the constructor calls run(), which subscribes to the storage's state
 * stream and to the shared user-action subject. The first storage state passes through init, which
 * calls onReady or onDenied depending on initCondition. A matching user action sends a
 * state-1/action-12 view action and then goes through request, doRequest and ResultTransformer to
 * onSuccess or onError. unsubscribe cancels both pipes and drops the view subject, so nothing more
 * reaches the view.
 */
package ru.mw.postpay.model.ActionViewModels;

import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public abstract class ActionViewModel<T> {
    protected CompositeSubscription mCompositeSubscription;
    protected PublishSubject<UserAction> mUserActionPS;
    private Subject<ViewAction, ViewAction> mViewActionPS;
    /**
     * Set after the first init call whatever its outcome, so only the first storage state decides
     * between ready and denied and later calls do nothing.
     */
    private boolean mInited = false;

    /**
     * Created lazily; after unsubscribe the same unsubscribed instance is returned, and RxJava 1
     * unsubscribes anything added to it straight away.
     */
    protected CompositeSubscription getCompositeSubscription() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    protected void init(int currentState) {
        if (!mInited) {
            if (initCondition(currentState)) {
                onReady();
            } else {
                onDenied();
            }

        }
        mInited = true;
    }

    protected abstract boolean initCondition(int currentState);

    protected void onReady() {
        sendViewAction(defaultViewAction().setViewState(2).setAction(10));
    }

    protected void onDenied() {
        sendViewAction(defaultViewAction().setViewState(3).setAction(10));
        unsubscribe();
    }

    private FavouritePaymentController mPaymentStorage;

    /**
     * run() is called here, before the subclass constructor body and its field initializers have
     * run.
     */
    protected ActionViewModel(PublishSubject<UserAction> users, Subject<ViewAction, ViewAction> view, FavouritePaymentController storage) {
        this(users, view, storage, true);
    }

    protected ActionViewModel(PublishSubject<UserAction> users, Subject<ViewAction, ViewAction> view, FavouritePaymentController storage, boolean buildOnCreate) {
        mUserActionPS = users;
        mViewActionPS = view;
        mPaymentStorage = storage;
        if (buildOnCreate) {
            run();
        }
    }

    public void run() {
        runStorageUpdatePipe();
        runViewActionPipe();
    }

    public void runStorageUpdatePipe() {
        getCompositeSubscription().add(mPaymentStorage.observeState()
                .subscribe(this::onStorageUpdate));
    }

    protected void onStorageUpdate(int state) {
        init(state);
    }

    public void runViewActionPipe() {
        getCompositeSubscription().add(mUserActionPS
                .filter(userAction -> userAction.getClass()
                        .isInstance(defaultUserAction()))
                .subscribe(action -> {
                            // The view action with state 1 and action 12 is sent before the
                            // request starts, so it is emitted even if doRequest then fails.
                            sendViewAction(defaultViewAction().setViewState(1).setAction(12));
                            // The cast is unchecked under erasure, so the request object must
                            // really be a T.
                            request((T) action.getRequest());
                        }
                ));
    }

    protected abstract UserAction defaultUserAction();

    protected abstract ViewAction defaultViewAction();

    protected void request(T request) {
        getCompositeSubscription()
                .add(doRequest(request)
                .compose(new ResultTransformer<>())
                .subscribe(this::onSuccess, this::onError));
    }

    protected abstract Observable<T> doRequest(T request);

    protected void onSuccess(T object) {
        ViewAction action = defaultViewAction();
        action.setAction(11);
        // A non-repeatable action ends in view state 4 and tears down every pipe, so later clicks
        // and storage updates are ignored; a repeatable one goes back to state 2.
        if (isRepeatableAction()) {
            sendViewAction(action.setViewState(2));
        } else {
            sendViewAction(action.setViewState(4));
            unsubscribe();
        }
    }

    protected boolean isRepeatableAction() {
        return false;
    }

    protected void onError(Throwable throwable) {
        // Errors leave the pipes alive and return to state 2 with the exception attached, so the
        // action can be tried again.
        sendViewAction(defaultViewAction().setViewState(2).setAction(13).setException(throwable));
    }

    protected void sendViewAction(ViewAction viewAction) {
        // the subject is cleared on unsubscribe
        Subject<ViewAction, ViewAction> viewActionPS = mViewActionPS;
        if (viewActionPS != null) {
            viewActionPS.onNext(viewAction);
        }
    }

    protected void setViewActionVisibleAndDisabled() {
        sendViewAction(defaultViewAction().setViewState(4).setAction(10));
        unsubscribe();
    }

    public void unsubscribe() {
        getCompositeSubscription().unsubscribe();
        // With the subject null, every later sendViewAction is a no-op.
        mViewActionPS = null;
    }

    protected FavouritePaymentController getPaymentStorage() {
        return mPaymentStorage;
    }
}
