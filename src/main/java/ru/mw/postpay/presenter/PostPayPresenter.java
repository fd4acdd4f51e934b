/*
 * Drives the post-payment screen. When the first view binds, the presenter seeds a header and a
 * footer into a ViewActionCollector and builds six view models that share one user-action subject
 * and one view-action subject. After startListening, each ViewAction on the view-action subject is
 * handled on the main thread: one-shot effects run once per action object, and every action that
 * is not consumed is registered with the collector. Once the collector is full, it feeds the
 * visible list and an analytics event. onDestroy stops delivery, drops the collector and resets
 * the payment storage.
 */
package ru.mw.postpay.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import jalremex.AuthorizedPresenter;
import jalremex.SavedState;

import postpay.actions.ViewActionCollector;

import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.moneyutils.Money2;
import ru.mw.payment.MoneyRange;
import ru.mw.postpay.model.ActionViewModels.BannerActionViewModel;
import ru.mw.postpay.model.ActionViewModels.FavouriteActionViewModel;
import ru.mw.postpay.model.ActionViewModels.HeaderActionViewModel;
import ru.mw.postpay.model.ActionViewModels.ReceiptActionViewModel;
import ru.mw.postpay.model.ActionViewModels.RegularActionViewModel;
import ru.mw.postpay.model.ActionViewModels.ShareGiftCardViewModel;
import ru.mw.postpay.model.UserActions.PermissionWriteGrantedShareGiftCardUserAction;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.PostpayFooterViewAction;
import ru.mw.postpay.model.ViewActions.PostpayHeaderViewAction;
import ru.mw.postpay.model.ViewActions.ShareGiftCardViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.postpay.view.PostPayView;
import ru.mw.utils.AppHolder;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import scopes.PresenterScope;

/**
 * Presenter for the post-payment screen.
 */
@PresenterScope
public class PostPayPresenter extends AuthorizedPresenter<PostPayView> {

    @Inject
    AuthenticatedApplication mContext;

    @Inject
    AuthSession mAccountStorage;

    @Inject
    PostpayPaymentStorage mPaymentStorage;


    /**
     * Built with 6, the same as the number of view models created in createViewModels;
     * onViewAction shows nothing until isFull() holds.
     */
    private ViewActionCollector actionBuffer = new ViewActionCollector(6);

    /**
     * Guards initViewOnce so the two-argument showError runs at most once per presenter.
     */
    private boolean viewInitialized = false;


    private BehaviorSubject<ViewAction> viewActionsSubject;
    private PublishSubject<UserAction> userActionsSubject;

    private EventTracker analytics;
    private String screenName;

    @Inject
    public PostPayPresenter() {
    }

    /**
     * Lazy initializing user action subject.
     */
    public PublishSubject<UserAction> getUserActions() {
        // Created on first use and reused afterwards, so the view models and sendUserAction share
        // one subject.
        if (userActionsSubject == null) {
            userActionsSubject = PublishSubject.create();
        }
        return userActionsSubject;
    }

    public String getAccountToken() {
        String token = mAccountStorage.getSettings().getToken();
        // A null or empty token yields "", so callers never get null.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * Lazy initializing view action subject.
     */
    public BehaviorSubject<ViewAction> getViewActions() {
        if (viewActionsSubject == null) {
            // A BehaviorSubject hands its latest action to each new subscriber, so resubscribing
            // in subscribeToActions replays an action already seen; the handled flag checked in
            // handleActionEffects keeps that action's side effect from running twice.
            viewActionsSubject = BehaviorSubject.create();
        }

        return viewActionsSubject;
    }


    private Subscription actionSubscription;

    private void subscribeToActions() {

        // Drops any earlier subscription first, so repeated startListening calls do not deliver
        // each action to onViewAction more than once.
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
            actionSubscription = null;

        }

        // Actions are observed on the Android main thread because onViewAction calls into the
        // view.
        actionSubscription = getViewActions()
                .lift(liftToViewDependant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onViewAction);

    }

    private void createViewModels() {
        // Header and footer go straight into the collector in SHOW state. The view models below
        // get both subjects and the payment storage, and no reference to them is kept here.
        actionBuffer.setPrimaryAction(new PostpayHeaderViewAction().setViewState(ViewAction.SHOW));
        actionBuffer.setSecondaryAction(new PostpayFooterViewAction().setViewState(ViewAction.SHOW));
        new HeaderActionViewModel(getUserActions(), getViewActions(), mPaymentStorage);
        new ShareGiftCardViewModel(getUserActions(), getViewActions(), mPaymentStorage);
        new FavouriteActionViewModel(getUserActions(), getViewActions(), mPaymentStorage);
        new RegularActionViewModel(getUserActions(), getViewActions(), mPaymentStorage);
        new ReceiptActionViewModel(getUserActions(), getViewActions(), mPaymentStorage);
        new BannerActionViewModel(getUserActions(), getViewActions(), mPaymentStorage);
    }

    private void initViewOnce() {
        if (!viewInitialized) {
            viewInitialized = true;
            mView.showError(getAccountName(), getMerchantName());
        }
    }

    private void onViewAction(ViewAction viewAction) {
        // Runs before any effect, so the view is set up even when the first action is consumed.
        initViewOnce();
        if (!handleActionEffects(viewAction)) {
            actionBuffer.register(viewAction);
            // The list is shown only once the collector is full and has visible items. Each later
            // action, while the collector stays full, refreshes the list and sends the analytics
            // event again.
            if (actionBuffer.isFull() && !actionBuffer.getVisibleActions().isEmpty()) {
                mView.showItems(actionBuffer.getVisibleActions());
                sendAnalytics(actionBuffer.buildAnalyticsEvent("PostPay").toExpandedItem()
                        .setPrvName(getMerchantName())
                        .setExtraInfo(getAccountName())
                        .setActivityClassName(screenName));
            }
        }
    }

    // Returns true when the action was consumed here and must not be collected.
    private boolean handleActionEffects(ViewAction viewAction) {

        // A URI_VIEW action opens its link the first time, is marked handled and returns true, so
        // it never reaches the collector. SHOW_SNACKBAR and SHOW_ERROR also run once but return
        // false, so they are still collected. SHOW_LOADING and other unlisted action values fall
        // through to false with no effect.
        switch (viewAction.getAction()) {
            case ViewAction.DO_NOTHING:
                // Hides the progress indicator every time, whether or not the action was handled.
                mView.showProgress(false);
                break;

            case ViewAction.SHOW_SNACKBAR:
                if (!viewAction.isHandled()) {

                    mView.showSnackbar(viewAction.getSnackbarText());
                    if (viewAction.getActionAnalytics() != null) {
                        sendAnalytics(AnalyticsItem.create(viewAction.getActionAnalytics().setExtra(getUserId())).setActivityClassName(screenName));
                    }
                }
                // Marked handled outside the check, so a replayed delivery of the same object is
                // skipped next time.
                viewAction.handleIt();
                return false;

            case ViewAction.SHOW_ERROR:
                if (!viewAction.isHandled()) {
                    mView.showError(viewAction.getException());
                }
                viewAction.handleIt();
                return false;

            case ViewAction.URI_VIEW:
                if (!viewAction.isHandled()) {
                    mView.openLink(viewAction.getUri());
                }
                viewAction.handleIt();
                return true;

            case ViewAction.SHARE_GIFTCARD:
                if (!viewAction.isHandled()) {
                    // This cast requires that SHARE_GIFTCARD is set only on a
                    // ShareGiftCardViewAction; any other subclass throws ClassCastException here.
                    mView.showDetails(((ShareGiftCardViewAction) viewAction).getGiftCardPostPayStorage());
                }
                viewAction.handleIt();
                return true;

        }
        return false;
    }


    public MoneyRange getPaymentSettings() {
        return mPaymentStorage.getPaymentInfo();
    }

    public String getStorageLogin() {
        return mPaymentStorage.getTitle();
    }

    public Money2 getCurrency() {
        return mPaymentStorage.getAmountFormatter();
    }

    public String getAccountName() {
        return mPaymentStorage.getAccountName();
    }

    public String getMerchantName() {
        return mPaymentStorage.getDefaultTitle();
    }

    public String getUserId() {
        return String.valueOf(mAccountStorage.getUserId());
    }

    @Override
    public void onCreate(@Nullable SavedState savedState) {
        super.onCreate(savedState);
        // Built from the injected application, so field injection must be finished before onCreate
        // runs.
        analytics = new EventTracker(mContext);
    }

    public void sendAnalytics(AnalyticsParamsSource item) {
        // Tracks the item as an "Open" event, then listens for payment-form analytics events to
        // attach the collector's custom-event options to them.
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", item);
        AnalyticsHolder.getTracker()
                .observeEvents(PaymentFormAnalytics.class)
                .subscribe(this::applyPaymentFormOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing before the collector is nulled stops onViewAction from running against a
        // null collector.
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
            actionSubscription = null;
        }
        actionBuffer = null;

        mPaymentStorage.reset();
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // View models are created only when the first view binds, which is also when both subjects
        // first come into existence.
        createViewModels();
        initScreenName();
    }

    private void initScreenName() {
        screenName = mView.getSourceName();
    }

    private void applyPaymentFormOptions(PaymentFormAnalytics paymentFormAnalytics) {
        paymentFormAnalytics.setOptions(actionBuffer.buildCustomEvent("PostPay").getExtraSecond());
    }

    public boolean isPaymentStorageReady() {
        // True only when the storage is non-null and reports mobile commerce; a null storage gives
        // false instead of a NullPointerException.
        return mPaymentStorage != null && mPaymentStorage.isMobileCommerce() ? mPaymentStorage.isMobileCommerce() : false;
    }

    public void trackEvent(String category, String action, String label, String index) {
        // screenName stays null until initScreenName runs on the first bind.
        sendAnalytics(new ExpandedAnalyticsItem(category, action, label, index, getUserId(), getAccountName(), getMerchantName(), null, null, null, screenName));
    }

    public void startListening() {
        // Call this after the first view binds. Resubscribing replays the latest view action to
        // onViewAction.
        subscribeToActions();
    }

    public void onWriteGranted() {
        // Relies on the user-action subject that getUserActions created during createViewModels.
        userActionsSubject.onNext(new PermissionWriteGrantedShareGiftCardUserAction());
    }

    public void sendUserAction(UserAction action) {
        userActionsSubject.onNext(action);
    }

    @Override
    protected void onRecreated() {
        // A recreated presenter does not restore the screen; it sends the view back to the main
        // screen.
        mView.openMainScreen();
    }
}
