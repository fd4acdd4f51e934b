/*
 * Holds the state behind a payment details screen: a shared payment storage, the account session,
 * and two Rx subjects through which the action models talk to the screen. run() builds one action
 * model per kind, and each is wired to both subjects and to the storage. sendUserAction pushes
 * user events into the models, and the models' view actions come back through getViewActions or,
 * batched, through getVisibleViewActions. clear() resets the storage, unsubscribes the models and
 * completes the subjects, which are then left null because initActionPipe is called only from the
 * constructor.
 */
package ru.mw.history.model.details;

import java.util.ArrayList;
import java.util.List;

import ru.mw.analytics.custom.EventData;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.RefundModel;
import ru.mw.history.model.action.ActionViewModels.BankDocumentViewModel;
import ru.mw.history.model.action.ActionViewModels.FavouriteActionViewModel;
import ru.mw.history.model.action.ActionViewModels.ReceiptActionViewModel;
import ru.mw.history.model.action.ActionViewModels.RefundViewModel;
import ru.mw.history.model.action.ActionViewModels.RegularActionViewModel;
import ru.mw.history.model.action.ActionViewModels.RepeatActionViewModel;
import ru.mw.history.model.action.ActionViewModels.TransactionCommentViewModel;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.moneyutils.Money2;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;

import rx.Observable;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

import app.history.item.SimpleHistoryItem;
import postpay.actions.ViewActionCollector;

/**
 * Общий состояние модели
 */
public class HistoryDetailsModel {


    /**
     * Number of slots given to the seed collector in getVisibleViewActions.
     */
    private final int VIEW_ACTIONS_COUNT = 5;
    private HistoryPaymentStorage mPaymentStorage;
    private AuthSession mAccountStorage;
    /**
     * Both subjects are PublishSubjects, which replay nothing, so a subscriber sees only items
     * emitted after it subscribes.
     */
    private PublishSubject<ViewAction> mViewActionsProvider;
    private PublishSubject<UserAction> mUserActionsProvider;
    /**
     * Модели данных, которые обрабатывают взаимодействие клиент-сервер действий
     **/
    private List<ActionViewModel> mDataModels;
    private RefundModel mRefundModel;

    /**
     * Holds the last collector passed along the getVisibleViewActions chain, and
     * getVisibleActionsAnalytics reads it; until that chain emits, it is the collector made in the
     * constructor.
     */
    private ViewActionCollector mActionViewInteractor;
    private HistoryApi mHistoryApi;

    public HistoryDetailsModel(HistoryPaymentStorage paymentStorage, AuthSession accountStorage,
                               RefundModel refundModel, HistoryApi historyApi) {
        mPaymentStorage = paymentStorage;
        mAccountStorage = accountStorage;
        mRefundModel = refundModel;

        mDataModels = new ArrayList<>();

        mActionViewInteractor = new ViewActionCollector();
        mHistoryApi = historyApi;

        initActionPipe();
    }

    /**
     * Completes each subject so its subscribers get onCompleted, then drops both references; the
     * null checks let a second call pass without failing.
     */
    private void clearActionPipe() {
        if (mUserActionsProvider != null) {
            mUserActionsProvider.onCompleted();
        }

        if (mViewActionsProvider != null) {
            mViewActionsProvider.onCompleted();
        }

        mUserActionsProvider = null;
        mViewActionsProvider = null;
    }

    private void initActionPipe() {
        mUserActionsProvider = PublishSubject.create();
        mViewActionsProvider = PublishSubject.create();
    }

    public void clear() {
        mPaymentStorage.reset();
        clearDataModels();
        clearActionPipe();
    }

    /**
     * Unsubscribes each model before emptying the list, so models from an earlier run() stop
     * reacting to the shared subjects.
     */
    public void clearDataModels() {
        for (ActionViewModel model : mDataModels)
            model.unsubscribe();
        mDataModels.clear();
    }


    /**
     * Получить имя пользователя для дальнейшего построения UI часть деталей платежа.
     *
     * @return name of user
     */


    public String getAccountName() {
        // Falls back to the literal "unknown" when the session holds no account.
        if (mAccountStorage.getAccount() != null) {
            return mAccountStorage.getAccount().name;
        } else {
            return "unknown";
        }

    }

    /**
     * Получить набор видимых окну деталей платежа действий
     *
     * @return наблюдаемую последовательность операций
     */
    public Observable<ViewActionCollector> getVisibleViewActions() {

        // Folds every view action into a collector. The scan is seeded with a collector of
        // VIEW_ACTIONS_COUNT slots. After each registration, a collector that reports
        // allActionsSet is carried to the next step; otherwise the next step starts from a new
        // default collector. In RxJava 1, scan also emits its seed first.
        return mViewActionsProvider.scan(new ViewActionCollector(VIEW_ACTIONS_COUNT), new Func2<ViewActionCollector, ViewAction, ViewActionCollector>() {

            @Override
            public ViewActionCollector call(ViewActionCollector collector, ViewAction action) {
                collector.register(action);

                if (!collector.allActionsSet()) {
                    return new ViewActionCollector();
                } else {
                    return collector;
                }
            }
        })
                .doOnNext((final ViewActionCollector collector) -> {

                    // Each collector, the seed included, is stored here before the filter, so the
                    // analytics event can be built from a partial set.
                    mActionViewInteractor = collector;

                })
                .filter(collector -> collector != null && collector.isFull());
    }

    /**
     * Наполнить набор моделей действий для текущей транзакции
     */
    public void run() {
        // Clearing first keeps repeated calls from stacking duplicate models on the same subjects.
        clearDataModels();

        // All seven models share the same two subjects and storage; RefundViewModel also gets the
        // refund model and BankDocumentViewModel gets the history API.
        mDataModels.add(new RepeatActionViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage));
        mDataModels.add(new ReceiptActionViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage));
        mDataModels.add(new RegularActionViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage));
        mDataModels.add(new FavouriteActionViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage));
        mDataModels.add(new RefundViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage, mRefundModel));
        mDataModels.add(new TransactionCommentViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage));
        mDataModels.add(new BankDocumentViewModel(mUserActionsProvider, mViewActionsProvider, mPaymentStorage, mHistoryApi));


    }

    public Money2 getAmount() {
        return mPaymentStorage.getAmountFormatter();
    }

    public String getFavouriteName() {
        return mPaymentStorage.getTitle();
    }

    public SimpleHistoryItem getHistoryItem() {
        return mPaymentStorage.getTransaction();
    }

    public String getProviderId() {
        return mPaymentStorage.getProviderId();
    }

    public String getProviderName() {
        // The provider name is the storage's default title, while getFavouriteName returns the
        // storage's plain title.
        return mPaymentStorage.getDefaultTitle();
    }

    /**
     * получить все поддерживаемые моделью действия
     *
     * @return observable actions
     */
    public Observable<ViewAction> getViewActions() {
        return mViewActionsProvider;

    }

    /**
     * собрать событие аналитики по видимым на этом экране действиям
     */
    public EventData getVisibleActionsAnalytics(String event){
      // Builds the event from whichever collector was stored last, which may be partial or the
      // empty one made in the constructor.
      return mActionViewInteractor.buildCustomEvent(event);
    }

    /**
     * Передать транзакцию в хранилище.
     *
     * @param simpleHistoryItem - transaction data
     */
    public void initHistoryItem(SimpleHistoryItem simpleHistoryItem) {
        mPaymentStorage.setTransaction(simpleHistoryItem);
    }

    /**
     * Передать действие пользователя моделям действий.
     *
     * @param userAction client-server event
     */
    public void sendUserAction(UserAction userAction) {
        // Reaches every action model subscribed to the subject; after clear() the subject is null.
        mUserActionsProvider.onNext(userAction);
    }


}
