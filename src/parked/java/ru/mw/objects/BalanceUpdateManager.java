/*
 * Fetches the user's account balances from the accounts service, stores them in the shared
 * UserBalances instance, and reports progress as a stream of loading states. Each update call
 * wraps a new fetch in retry and error handling and pushes it into an update subject. Because
 * switchOnNext is applied over that subject, only the most recently pushed fetch delivers results.
 * The loading flags are shared between the fetch callbacks and the published states, and
 * getStateObservable replays the latest state to new subscribers. A failed fetch becomes an error
 * state plus an error response rather than ending the stream.
 */
package ru.mw.objects;

import android.accounts.Account;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import ru.mw.api.model.AccountEntry;
import ru.mw.api.model.AccountsResponse;
import ru.mw.api.service.AccountsServiceProvider;
import ru.mw.money.Balance;
import ru.mw.money.CurrencyConverter;
import ru.mw.reporting.exceptions.balance.MissingAccountException;
import ru.mw.utils.AppContextProvider;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.RetryWithDelay;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class BalanceUpdateManager {

    private final Account mAccount;
    private BehaviorSubject<BalanceUpdateLoadingState> mStateSubject;
    private BehaviorSubject<Observable<AccountsResponse>> mUpdateSubject;

    /**
     * Set when the fetch is subscribed and cleared on a response or a failed attempt; its value is
     * copied into each success state.
     */
    private boolean mIsQiwiLoading = false;
    /**
     * Becomes true after the first response or failure and is never reset, so later states keep
     * reporting that a load has completed.
     */
    private boolean mLoadedQiwiOnce = false;
    private UserBalances mBalances;

    /**
     * Guards the single automatic re-fetch after an empty balance list, so the update call in the
     * response handler cannot repeat itself.
     */
    private boolean mFirstLaunch = true;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BalanceUpdateManager(Account account) {
        mAccount = account;
        mStateSubject = BehaviorSubject.create();
        mUpdateSubject = BehaviorSubject.create();
        mBalances = UserBalances.getInstance(AppContextProvider.getApp());
    }

    /**
     * The new fetch is pushed before reconnecting, so the BehaviorSubject replays that newest
     * fetch to the fresh switchOnNext subscription. Clearing the old subscription first cancels
     * any fetch still in flight.
     */
    public void update(final boolean showErrors) {
        mUpdateSubject.onNext(getUpdateObservable(showErrors));
        mCompositeSubscription.clear();
        mCompositeSubscription.add(getUpdateSubject().publish().connect());
    }

    private Observable<AccountsResponse> getUpdateObservable(final boolean showErrors) {
        return updateBalances()
                .retryWhen(new RetryWithDelay(3, 1000, item -> item instanceof Exception))
                .onErrorResumeNext(throwable -> {
                    BalanceUpdateLoadingState state = new BalanceUpdateLoadingState(false, false, throwable, showErrors);
                    mStateSubject.onNext(state);
                    return Observable.just(new AccountsResponse().withError(throwable));
                }).doOnNext(response -> {
                    mIsQiwiLoading = false;
                    mBalances = AppContextProvider.getApp().getBalances();
                    // Example: if the first response leaves no stored balances and an account is
                    // present, one more update(false) runs; with a null account a
                    // MissingAccountException is reported instead. Either way mFirstLaunch stays
                    // false afterwards.
                    if (mBalances.isEmpty() && mFirstLaunch) {
                        mFirstLaunch = false;
                        if (mAccount != null) {
                            update(false);
                        } else {
                            Utils.reportError(new MissingAccountException());
                        }
                    }
                    // Error responses skip this state because the fallback above has already
                    // published a failure state.
                    if (!response.hasError()) {
                        mStateSubject.onNext(new BalanceUpdateLoadingState(mIsQiwiLoading, mLoadedQiwiOnce, null, showErrors));
                    }
                }).compose(new ResultTransformer<>());

    }

    private Observable<AccountsResponse> updateBalances() {

        // An empty account name is sent as an empty string; any other name is normalized first.
        return AccountsServiceProvider.getService().fetchAccounts(StringUtils.isEmpty(mAccount.name) ? "" : Utils.normalizeName(mAccount.name))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> mIsQiwiLoading = true)
                .doOnNext(response -> {
                    // Entries without a balance are skipped; each remaining one becomes a Balance
                    // whose currency is mapped from the entry's currency value.
                    ArrayList<Balance> userBalances = new ArrayList<>();
                    for (AccountEntry accountEntry : response.getAccounts()) {
                        if (accountEntry.getBalance() != null) {
                            userBalances.add(new Balance(CurrencyConverter.toCurrency(accountEntry.getBalance().getCurrency()), accountEntry.getBalance().getAmount()));
                        }
                    }
                    mLoadedQiwiOnce = true;
                    UserBalances.getInstance(AppContextProvider.getApp()).createBalances(userBalances, AppContextProvider.getApp());
                })
                .doOnError(throwable -> {
                    // Runs on every failed attempt, including ones that are later retried, and
                    // replaces the stored balances with an empty list.
                    mIsQiwiLoading = false;
                    mLoadedQiwiOnce = true;
                    UserBalances.getInstance(AppContextProvider.getApp()).createBalances(new ArrayList<>(), AppContextProvider.getApp());
                });
    }

    private Observable<AccountsResponse> getUpdateSubject() {
        // switchOnNext drops the previous fetch whenever a new one is pushed, so a slow older
        // response cannot override a newer one.
        return Observable.switchOnNext(mUpdateSubject);
    }

    public Observable<BalanceUpdateLoadingState> getStateObservable() {
        // As a BehaviorSubject, this hands the most recent state to each new subscriber and emits
        // nothing before the first state is published.
        return mStateSubject;
    }

    /**
     * Immutable snapshot of one loading step; the failure path builds it with both flags false and
     * a non-null error.
     */
    public static class BalanceUpdateLoadingState {
        private final boolean mIsQiwiLoading;
        private final boolean mLoadedQiwiOnce;
        private final Throwable mThrowable;
        private final boolean mNeedShowErrors;

        public BalanceUpdateLoadingState(boolean qiwiIsLoading, boolean qiwiHaveLoaded, @Nullable Throwable throwable, boolean showErrors) {
            mIsQiwiLoading = qiwiIsLoading;
            mLoadedQiwiOnce = qiwiHaveLoaded;
            mThrowable = throwable;
            mNeedShowErrors = showErrors;
        }

        public boolean isQiwiLoading() {
            return mIsQiwiLoading;
        }

        public boolean haveLoadedQiwi() {
            return mLoadedQiwiOnce;
        }

        public Throwable getException() {
            return mThrowable;
        }

        public boolean hasException() {
            return mThrowable != null;
        }

        public boolean isNeedShowErrors() {
            return mNeedShowErrors;
        }
    }
}
