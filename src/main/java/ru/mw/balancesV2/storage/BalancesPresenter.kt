/*
 * Loads account balances, offers, new-account creation and the default-account switch through
 * BalancesApi, using only the digits of the session account name. Public request methods send
 * BalanceAction messages with tell, and onMessage passes each one to a handler. Handlers run API
 * calls on the io scheduler and write the results to subjects. Balance results go back through
 * tell as SendBalanceState, so the balance subject is written from onMessage. Callers read four
 * streams: balance state (filtered by resolveState), offers, open-account progress and
 * default-account progress. All API subscriptions share one composite, which dispose clears.
 */
package ru.mw.balancesV2.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import account.model.AccountPojo
import ru.mw.actor.Actor
import ru.mw.authentication.objects.AuthSession
import ru.mw.balancesV2.api.BalancesApi
import ru.mw.balancesV2.pojo.NewAccountPojo
import ru.mw.generic.SubscriptionHolder
import ru.mw.logger.getLogger
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.objects.Balance
import ru.mw.objects.UserBalances
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.widget.balance.provider.BalanceWidgetManager
import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import account.SetDefaultAccountState
import account.state.BalanceState
import account.state.ConsumableError
import account.state.ConsumableFailure
import account.state.OffersState
import account.state.OpenAccountState
import account.Status
import java.util.Date

class BalancesPresenter(
        private val balancesApi: BalancesApi,
        val accountStorage: AuthSession,
        val widgetManager: BalanceWidgetManager,
        var scheduler: Scheduler? = null) : Actor<BalanceAction>(scheduler), SubscriptionHolder<Subscription> {

    /**
     * Holds every API call started by the handlers; dispose clears it, which unsubscribes any
     * calls still pending.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Null before the first SendBalanceState is handled, and again after onBalancesError swaps in
     * a fresh subject.
     */
    private val balanceState get() = balanceStateSubject.value
    val defaultAccountState: Observable<SetDefaultAccountState> get() = defaultAccountSubject

    /**
     * A var because the ignored-error path replaces it; streams already built by
     * observeBalanceState stay on the old subject.
     */
    private var balanceStateSubject: BehaviorSubject<BalanceState> = BehaviorSubject.create()
    private val offersSubject: BehaviorSubject<OffersState> = BehaviorSubject.create()
    /**
     * PublishSubjects do not replay, so a late subscriber misses earlier open-account and
     * default-account events, while the two BehaviorSubjects replay their latest value.
     */
    private val stateSubject: PublishSubject<OpenAccountState> = PublishSubject.create()
    private val defaultAccountSubject: PublishSubject<SetDefaultAccountState> = PublishSubject.create()

    /**
     * With no state yet, this yields (null, empty list, current time); otherwise it yields a copy
     * with that copy's balances and timestamp.
     */
    private fun snapshotState(): Triple<BalanceState?, List<Balance>, Date> {
        val state = balanceState?.copy()
        return Triple(state, state?.balances ?: emptyList(), state?.timeStamp ?: Date())
    }

    /**
     * When true, loadBalances goes to the network even if the update is not forced.
     */
    private val isStateError get() = balanceState == null || balanceState?.status == Status.ERROR

    /**
     * Accounts without a balance are dropped. Each default account is also registered in
     * UserBalances as a side effect while it is mapped.
     */
    private fun mapToBalances(accounts: List<AccountPojo>): List<Balance> {
        return accounts.filter { it.balance != null }
                .map { account ->
                    Balance(CurrencyUtils.getCurrencyFromNumeric(account.balance.currency), account.balance.amount, Balance.BalanceType.QIWI)
                            .setAlias(account.alias)
                            .setDefault(account.defaultAccountPojo)
                            .apply { if (account.defaultAccountPojo) UserBalances.getInstance(AppHolder.getApplication()).setDefaultBalance(this) }
                }

    }

    // A handled error turns into OK when balances are still available, otherwise into ERROR
    private fun resolveState(state: BalanceState): BalanceState =
            if (state.isHandledError()) state.copy(status =
            if (state.balances.isNotEmpty()) Status.OK else Status.ERROR, error = null) else state

    /**
     * Emits LOADING before the request; success reloads balances and offers, and failure emits
     * ERROR carrying the throwable.
     */
    private fun openNewAccount(action: BalanceAction.OpenAccount) {
        stateSubject.onNext(OpenAccountState(Status.LOADING))

        addSubscription(balancesApi.createAccount(Utils.digitsOnly(accountStorage.account?.name ?: ""), NewAccountPojo(action.accountAlias))
                .subscribeOn(Schedulers.io())
                .subscribe({ onOpenNewAccountSuccess() }, { throwable -> onOpenNewAccountError(throwable) }))
    }

    /**
     * requestLoading and loadOffers are called before OK is emitted, but requestLoading only
     * queues an Update, so the balances may not have arrived yet when OK is seen.
     */
    private fun onOpenNewAccountSuccess() {
        requestLoading(true)
        loadOffers()
        stateSubject.onNext(OpenAccountState(Status.OK))
    }

    /**
     * Only the LOADING state carries the alias; OK and ERROR do not.
     */
    private fun doSetDefaultAccount(action: BalanceAction.DefaultAccount) {
        defaultAccountSubject.onNext(SetDefaultAccountState(Status.LOADING, action.accountAlias))
        addSubscription(balancesApi.setDefaultAccount(Utils.digitsOnly(accountStorage.account?.name ?: ""),
                action.accountAlias)
                .subscribeOn(Schedulers.io())
                .subscribe({ onSetDefaultSuccess(action) }, { throwable -> onSetDefaultError(throwable) }))
    }

    private fun onSetDefaultSuccess(action: BalanceAction.DefaultAccount) {
        val (_, list, date) = snapshotState()
        // Updates the UI before the forced reload: each balance is copied and flagged default only
        // if its alias matches. For example, with aliases a and b and action alias b, a becomes
        // false and b becomes true, and the timestamp is kept.
        postBalanceState(BalanceState(Status.OK, list.map { Balance(it).apply { setDefault(alias == action.accountAlias) } }, date))
        requestLoading(true)
        defaultAccountSubject.onNext(SetDefaultAccountState(Status.OK))
    }

    /**
     * Goes to the network only when forced or when the state is missing or ERROR; otherwise it
     * reposts the current state so observers receive it again.
     */
    private fun loadBalances(update: BalanceAction.Update) {

        if (update.forceNetwork || isStateError) {
            // Skips the request while a load already shows as LOADING, so repeated forced updates
            // do not start parallel calls.
            if (balanceState?.status == Status.LOADING) return

            // The snapshot is taken before LOADING is posted, so the error path can restore the
            // earlier state.
            val (cachedState, list, date) = snapshotState()

            // LOADING keeps the cached balances and timestamp so they stay visible during the
            // load.
            postBalanceState(BalanceState(Status.LOADING, list, date))

            // Because of subscribeOn(io), the widget update in doOnNext also runs on the io
            // scheduler, before the accounts are mapped to balances.
            addSubscription(balancesApi.getAccounts(Utils.digitsOnly(accountStorage.account?.name ?: ""))
                    .map { it.accounts.filter { it.balance != null } }
                    .doOnNext { updateWidget(it) }
                    .map { mapToBalances(it) }
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { list -> onBalancesLoaded(list) },
                            { e -> onBalancesError(update, list, date, cachedState, e) }
                    ))

        } else {
            // Reached only when isStateError is false, which means balanceState is non-null.
            postBalanceState(balanceState!!)
        }

    }

    private fun onBalancesError(
            update: BalanceAction.Update,
            cachedBalances: List<Balance>,
            cachedTimestamp: Date,
            state: BalanceState?,
            e: Throwable) {
        // Without ignoreErrors, the failure is posted as ERROR, keeping the pre-load balances and
        // timestamp.
        if (!update.ignoreErrors)

            postBalanceState(BalanceState(Status.ERROR, cachedBalances, cachedTimestamp, ConsumableError(e)))
        else {
            // Ignored errors are only logged; the previous state is restored or the subject is reset
            Utils.logThrowable(e)
            // Restores the pre-LOADING snapshot. With no snapshot, the fresh subject makes
            // balanceState null again, so the next Update goes to the network.
            if (state != null) postBalanceState(state)
            else balanceStateSubject = BehaviorSubject.create()

        }

    }

    private fun onBalancesLoaded(list: List<Balance>) {
        // Persists a copy of the loaded list before OK is posted; no timestamp argument is passed
        // to the new state.
        saveBalances2(ArrayList(list))
        postBalanceState(BalanceState(Status.OK, list))
    }


    private fun saveBalances2(list: ArrayList<Balance>) {
        UserBalances.getInstance(AppHolder.getApplication()).saveBalances(list, AppHolder.getApplication())
    }

    /**
     * Routed through the actor so that the subject is updated from onMessage rather than from io
     * callback threads.
     */
    private fun postBalanceState(state: BalanceState) {
        tell(BalanceAction.SendBalanceState(state))
    }
    /**
     * The previous offers stay visible during LOADING and are also kept in the ERROR state.
     */
    private fun loadOffers() {
        val offers = offersSubject.value?.offers
                ?: emptyList()
        offersSubject.onNext(OffersState(Status.LOADING, offers))

        addSubscription(balancesApi.getOffers(Utils.digitsOnly(accountStorage.account?.name ?: ""))
                .subscribeOn(Schedulers.io())
                .subscribe({ result -> offersSubject.onNext(OffersState(Status.OK, result)) }, { e -> onOffersError(e) })
        )
    }

    private fun updateWidget(list: List<AccountPojo>) {

        try {
            // The widget shows the default account's balance, or the first account's if none is
            // marked default; an exception from the update is only logged.
            if (list.isNotEmpty()) (list.firstOrNull { pojo -> pojo.defaultAccountPojo }?.balance ?: list.first().balance)
                    .let {
                        widgetManager.updateWidget(it)
                    }
        } catch (e: Exception) {
            getLogger().logError("update widget from balance storage", "empty list of accounts", e)
        }
    }


    override fun onMessage(message: BalanceAction?) {
        when (message) {
            is BalanceAction.DefaultAccount -> doSetDefaultAccount(message)
            is BalanceAction.OpenAccount -> openNewAccount(message)
            is BalanceAction.SendBalanceState -> balanceStateSubject.onNext(message.balanceState)
            is BalanceAction.Update -> loadBalances(message)
            is BalanceAction.Idle -> loadOffers()
            // A null message is ignored.
            null -> {}
        }
    }

    override fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    private fun onOpenNewAccountError(throwable: Throwable) {
        stateSubject.onNext(OpenAccountState(Status.ERROR, throwable))
    }

    private fun onSetDefaultError(throwable: Throwable) {
        defaultAccountSubject.onNext(SetDefaultAccountState(Status.ERROR, error = throwable))
    }

    private fun onOffersError(e: Throwable) {
        val offers = offersSubject.value?.offers
                ?: emptyList()
        offersSubject.onNext(OffersState(Status.ERROR, offers, ConsumableFailure(e)))
    }

    /**
     * Each call maps whatever subject is current at that moment, and every emitted state passes
     * through resolveState.
     */
    fun observeBalanceState() = balanceStateSubject.map { resolveState(it) }

    fun refresh() {
        // Idle reloads only the offers, not the balances.
        tell(BalanceAction.Idle)
    }

    fun observeState(): Observable<OpenAccountState> {
        return stateSubject
    }

    fun observeOffers(): Observable<OffersState> {
        return offersSubject
    }

    override fun dispose() {
        // Only the subscriptions are cleared; the subjects are not completed, so observers stay
        // subscribed.
        subscriptions.clear()
    }

    fun requestNewAccount(accountAlias: String) {
        tell(BalanceAction.OpenAccount(accountAlias))
    }

    fun requestLoading(forceNetwork: Boolean) {
        tell(BalanceAction.Update(forceNetwork))
    }

    fun requestSetDefaultAccount(accountAlias: String) {
        tell(BalanceAction.DefaultAccount(accountAlias))
    }

    fun requestLoad(forceNetwork: Boolean, ignoreErrors: Boolean) {
        // With ignoreErrors set, a failed load is logged and the earlier state is restored instead
        // of posting ERROR.
        tell(BalanceAction.Update(forceNetwork, ignoreErrors))
    }
}
