/*
 * Builds the profile screen as one list state that is driven by signals. Each section (header,
 * separators, identification status, limits, email, settings and others) is an Observable of a
 * ListState slice. bindActions merges the slices and folds every emission into a single
 * ListState.All with scan. Item click lambdas call sendAction with a ScreenView signal, and
 * bindActions routes each signal class either to a handler that calls one view method or to a
 * loader. bindView calls requestInitialData, and triggerReload does too after a debounce; its
 * signals start identification loading and the withdrawal-limits stream.
 */
package ru.mw.profile.presenter

import android.content.Context
import app.widget.auth.ErrorHandler
import com.valrilix.featuretoggle.FeatureManager
import app.di2.Bindable
import identification.IdentificationIcons
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import limits.LimitsModel
import app.marker2.RuntimeMarkerB
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.objects.AuthSession
import ru.mw.mvi.MviPresenter
import ru.mw.profile.view.holder.ImageButtonData
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.profile.view.holder.SimpleButtonData
import ru.mw.profilemvi.view.holder.ProfileHeaderData
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import app.state.ListState
import app.state.ScreenView
import util.subscribeOnNext
import limits.warning.WithdrawalLimitsPolicy
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * All four lateinit fields must be injected before bindActions or bindView read them; reading one
 * earlier throws UninitializedPropertyAccessException.
 */
@RuntimeMarkerB
class ProfilePresenter @Bindable constructor() : MviPresenter<ScreenView, ListState>() {

    /**
     * Feeds a 200 ms debounce, so bursts of triggerReload collapse into one reload. For example,
     * three calls 50 ms apart give one requestInitialData about 200 ms after the last call, run on
     * RxJava's computation scheduler.
     */
    var refreshSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Source of the identification list used by loadProfile and the email used by requestEmail.
     */
    @Bindable lateinit var model: ProfileRepository
    /**
     * Its accountName fills the header and decides whether the priority section is shown; its
     * account is used by shareAccountNumber.
     */
    @Bindable lateinit var accountStorage: AuthSession
    /**
     * Resolves the WithdrawalLimitsPolicy feature that produces the unlock-button slice.
     */
    @Bindable lateinit var featureManager: FeatureManager
    /**
     * Passed to the withdrawal-limits policy as its data source.
     */
    @Bindable lateinit var limitsRepo: LimitsModel

    /**
     * Subscribes at construction time, before injection; the callback only sends signals and never
     * reads the injected fields.
     */
    init {
        // Refresh requests reload the profile data
        refreshSubject.debounce(200L, TimeUnit.MILLISECONDS)
            .subscribe { requestInitialData() }
    }

    /**
     * Reached through UnitSignalProvider12, which the help item sends when tapped.
     */
    private fun onEmailClicked(s: Unit) {
        mView.closeScreen()
    }

    /**
     * Reached through UnitSignalProvider18, sent by the identification-applications item.
     */
    private fun onApplicationsClicked(s: Unit) {
        mView.showRetry()
    }

    /**
     * Reached through UnitSignalProvider20, which the exit button sends after it clears the
     * ErrorHandler cache.
     */
    private fun onLimitsClicked(s: Unit) {
        mView.onRetry()
    }

    /**
     * Bound to UnitSignalProvider19.
     */
    private fun onHelpClicked(s: Unit) {
        mView.hideEmptyState()
    }

    /**
     * Reached through UnitSignalProvider22, which every identification status item sends on click.
     */
    private fun onExitClicked(s: Unit) {
        mView.hideKeyboard()
    }

    /**
     * Reached through UnitSignalProvider24, sent by the my-data item.
     */
    private fun onMyDataClicked(s: Unit) {
        mView.showEmptyState()
    }

    /**
     * Reached through UnitSignalProvider25, which the withdrawal-limits policy callback sends.
     */
    private fun onSecurityClicked(s: Unit) {
        mView.showError()
    }

    /**
     * Bound to UnitSignalProvider16.
     */
    private fun onDetailsClicked(s: Unit) {
        mView.showProgress()
    }

    /**
     * Bound to UnitSignalProvider17.
     */
    private fun onPhotoClicked(s: Unit) {
        mView.onClose()
    }

    /**
     * Reached through UnitSignalProvider23, sent by the limits item in the VelteFenList section.
     */
    private fun onLimitClicked(s: Unit) {
        mView.showToast()
    }

    /**
     * Reached through UnitSignalProvider14, sent by the security item.
     */
    private fun onNotificationsClicked(s: Unit) {
        mView.hideDialog()
    }

    /**
     * Loads identification on the io scheduler and maps it to an icon item. An empty list is
     * filtered out and emits nothing, so the section keeps its last state, at first the startWith
     * placeholder. On error the cause is logged and replaced by an item with the anonymous icon.
     * The inner stream therefore completes normally, and the outer switchMap keeps listening for
     * later UnitSignalProvider21 signals.
     */
    private fun loadProfile(s: Unit): ObservableSource<ListState.IdentificationStatus> {
        return model.getIdentification()
            .subscribeOn(Schedulers.io())
            .filter { list -> list.isNotEmpty() }
            .map { list -> IdentificationIcons.statusIconMapper().apply(list) }
            .map { content ->
                val items = ListState.IdentificationStatus.IdentificationStatusItems()
                // Unlike the placeholder, the loaded item has isLoading false; clicking it sends
                // UnitSignalProvider22.
                items.add(ImageButtonData("Идентификация", null, content, isLoading = false, clickOnItem = {
                    sendAction(ScreenView.UnitSignalProvider22())
                }))
                ListState.IdentificationStatus(items, isLoading = false, error = null)
            }
            .onErrorReturn { e ->
                Utils.logThrowable(e)
                val items = ListState.IdentificationStatus.IdentificationStatusItems()
                // The fallback uses the same icon as the startWith placeholder but with isLoading
                // false, so an error looks like a finished anonymous status.
                items.add(ImageButtonData("Идентификация", null, IdentificationIcons.iconUrl("https://static.wallet.example/mobile/identification/android/icons/v1/anonymous"), isLoading = false, clickOnItem = {
                    sendAction(ScreenView.UnitSignalProvider22())
                }))
                ListState.IdentificationStatus(items, isLoading = false, error = null)
            }
    }

    /**
     * take(1) keeps only the first email emission. An error becomes a DTO whose email is empty,
     * which sends updateEmailView down its onBack branch.
     */
    private fun requestEmail(s: Unit): ObservableSource<EmailDto> {
        return model.getEmail()
            .take(1L)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { EmailDto("", mapOf("" to "", "" to "").toMutableMap()) }
    }

    /**
     * A null or empty email calls onBack and anything else calls onRefresh. This runs on the main
     * thread because of observeOn in bindActions.
     */
    private fun updateEmailView(emailDto: EmailDto) {
        if (!emailDto.email.isNullOrEmpty()) {
            mView.onRefresh()
        } else {
            mView.onBack()
        }
    }

    /**
     * Delegates to the feature policy and passes a callback that sends UnitSignalProvider25, which
     * ends in showError.
     */
    private fun subscribeUnlockButtonVisibility(s: Unit): ObservableSource<out ListState> {
        return featureManager.getFeature(WithdrawalLimitsPolicy::class.java)
            .getWithdrawalLimits(limitsRepo) { sendAction(ScreenView.UnitSignalProvider25()) }
    }

    /**
     * The only slice built with isLoading true. Because scan copies the flags of the newest slice,
     * any later slice with isLoading false sets the list flag back.
     */
    private fun createPriorityState(): Observable<ListState.Priority> {
        val content = ListState.Priority.PriorityItems()
        return Observable.just(ListState.Priority(content, isLoading = true, error = null))
    }

    private fun createNameState(): Observable<ListState.Nickname> {
        val content = ListState.Nickname.NicknameItems()
        return Observable.just(ListState.Nickname(content, isLoading = false, error = null))
    }

    private fun createEmailState(): Observable<ListState.Email> {
        val content = ListState.Email.EmailItems()
        return Observable.just(ListState.Email(content, isLoading = false, error = null))
    }

    private fun createSettingsState(): Observable<ListState.Settings> {
        val settingsItems = ListState.Settings.SettingsItems()
        settingsItems.add(ImageButtonData("Настройки", null, null, isLoading = false, clickOnItem = {
            sendAction(ScreenView.UnitSignalProvider15())
        }))
        return Observable.just(ListState.Settings(settingsItems, isLoading = false, error = null))
    }

    private fun createNotificationsState(): Observable<ListState.Notifications> {
        val notificationsItems = ListState.Notifications.NotificationsItems()
        return Observable.just(ListState.Notifications(notificationsItems, isLoading = false, error = null))
    }

    /**
     * Produces one DismissError slice for each UnitSignalProvider13 signal, which requestRefresh
     * sends.
     */
    private fun createEmptyLimitsState(list: Unit): ListState.DismissError {
        return ListState.DismissError()
    }

    /**
     * The scan seed must be ListState.All, because the accumulator casts every previous value to
     * All. It starts with isLoading true until the first slice arrives.
     */
    private fun createDefaultState(): ListState {
        return ListState.All(isLoading = true, error = null)
    }

    /**
     * Passes the given context and the session's account to Utils.clearUserDataNoRestart.
     */
    fun shareAccountNumber(context: Context) {
        Utils.clearUserDataNoRestart(context, accountStorage.account)
    }

    /**
     * Sends UnitSignalProvider13, which pushes a DismissError slice into the merged state.
     */
    fun requestRefresh() {
        sendAction(ScreenView.UnitSignalProvider13())
    }

    /**
     * Goes through the debounced subject instead of calling requestInitialData directly, so rapid
     * calls coalesce.
     */
    fun triggerReload() {
        refreshSubject.onNext(Unit)
    }

    /**
     * The super call comes first. The initial signals follow, and then one open-page analytics
     * event is tracked with the application context.
     */
    override fun bindView(profileMvi: ScreenView?) {
        super.bindView(profileMvi)
        requestInitialData()
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(),
            AnalyticsItem("Профиль", "Open", "Page", null, null)
        )
    }

    /**
     * UnitSignalProvider21 starts loadProfile and UnitSignalProvider10 starts the
     * withdrawal-limits stream; both are routed in bindActions.
     */
    fun requestInitialData() {
        sendAction(ScreenView.UnitSignalProvider21())
        sendAction(ScreenView.UnitSignalProvider05())
        sendAction(ScreenView.UnitSignalProvider10())
    }

    /**
     * Precondition: the bound view must implement MviView<ListState>. Otherwise, including when no
     * view is bound, the cast throws.
     */
    override fun getMviView(): MviPresenter.Renderer<ListState>? = mView as MviPresenter.MviView<ListState>

    /**
     * The header is built once from accountName at bind time, so later name changes do not reach
     * it.
     */
    override fun bindActions() {
        val headerItems = ListState.Header.HeaderItems()
        headerItems.add(ProfileHeaderData(accountStorage.accountName))
        val headerState = Observable.just(
            ListState.Header(
                headerItems,
                isLoading = false,
                error = null
            )
        )
        bindAction(ScreenView.UnitSignalProvider12::class.java)
            .subscribe { this.onEmailClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider14::class.java)
            .subscribe { this.onNotificationsClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider16::class.java)
            .subscribe { this.onDetailsClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider15::class.java).subscribeOnNext { mView.showDialog() }
        bindAction(ScreenView.UnitSignalProvider17::class.java)
            .subscribe { this.onPhotoClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider23::class.java)
            .subscribe { this.onLimitClicked(Unit) }
        // switchMap drops a pending email lookup when a new UnitSignalProvider11 arrives, so only
        // the latest result reaches updateEmailView.
        bindAction(ScreenView.UnitSignalProvider11::class.java)
            .switchMap { this.requestEmail(Unit) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { this.updateEmailView(it) }
        bindAction(ScreenView.UnitSignalProvider18::class.java)
            .subscribe { this.onApplicationsClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider20::class.java)
            .subscribe { this.onLimitsClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider19::class.java)
            .subscribe { this.onHelpClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider22::class.java)
            .subscribe { this.onExitClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider24::class.java)
            .subscribe { this.onMyDataClicked(Unit) }
        bindAction(ScreenView.UnitSignalProvider25::class.java)
            .subscribe { this.onSecurityClicked(Unit) }
        // Each UnitSignalProvider21 cancels any identification load still running and starts a new
        // one.
        val identificationStateSource = bindAction(ScreenView.UnitSignalProvider21::class.java)
            .switchMap { this.loadProfile(Unit) }
        // Shows the anonymous icon with the item's isLoading true before the first load result
        // arrives.
        val identificationState = identificationStateSource.startWith(
            Observable.just(
                ListState.IdentificationStatus(
                    ListState.IdentificationStatus.IdentificationStatusItems().also {
                        it.add(
                            ImageButtonData(
                                "Идентификация",
                                null,
                                IdentificationIcons.iconUrl("https://static.wallet.example/mobile/identification/android/icons/v1/anonymous"),
                                isLoading = true,
                                clickOnItem = {
                                    sendAction(ScreenView.UnitSignalProvider22())
                                }
                            )
                        )
                    },
                    isLoading = false,
                    error = null
                )
            )
        )
        val emailState = createEmailState()
        val nicknameState = createNameState()
        val priorityState = createPriorityState()
        val settingsState = createSettingsState()
        // Clicking sends UnitSignalProvider14, which ends in hideDialog.
        val securityItems = ListState.Security.SecurityItems()
        securityItems.add(
            ImageButtonData(
                "Безопасность",
                null,
                null,
                isLoading = false,
                clickOnItem = {
                    sendAction(ScreenView.UnitSignalProvider14())
                }
            )
        )
        val securityState = Observable.just(
            ListState.Security(securityItems, isLoading = false, error = null)
        )
        val notificationsState = createNotificationsState()
        // Clicking sends UnitSignalProvider12, which ends in closeScreen.
        val helpItems = ListState.Help.HelpItems()
        helpItems.add(
            ImageButtonData(
                "Помощь",
                null,
                null,
                isLoading = false,
                clickOnItem = {
                    sendAction(ScreenView.UnitSignalProvider12())
                }
            )
        )
        val helpState = Observable.just(
            ListState.Help(helpItems, isLoading = false, error = null)
        )
        val exitItems = ListState.Exit.ExitItems()
        exitItems.add(
            SimpleButtonData("Выйти из приложения") {
                // The cache is cleared before the signal is sent, so the handler for
                // UnitSignalProvider20 runs with the cache already empty.
                ErrorHandler.getCache().clear()
                sendAction(ScreenView.UnitSignalProvider20())
            }
        )
        val exitState = Observable.just(
            ListState.Exit(exitItems, isLoading = false, error = null)
        )
        // Clicking sends UnitSignalProvider18, which ends in showRetry.
        val identificationApplicationItems = ListState.IdentificationApplicationList.IdentificationApplicationListItems()
        identificationApplicationItems.add(
            ImageButtonData(
                "Заявки на идентификацию",
                null,
                null,
                isLoading = false,
                clickOnItem = {
                    sendAction(ScreenView.UnitSignalProvider18())
                }
            )
        )
        val identificationApplicationList = Observable.just(
            ListState.IdentificationApplicationList(
                identificationApplicationItems,
                isLoading = false,
                error = null
            )
        )
        // Clicking sends UnitSignalProvider23, which ends in showToast.
        val velteFenListItems = ListState.VelteFenList.VelteFenListItems()
        velteFenListItems.addAll(
            java.util.Arrays.asList(
                ImageButtonData(
                    "Лимиты",
                    null,
                    null,
                    isLoading = false,
                    clickOnItem = {
                        sendAction(ScreenView.UnitSignalProvider23())
                    }
                )
            )
        )
        val velteFenListState = Observable.just(
            ListState.VelteFenList(
                velteFenListItems,
                isLoading = false,
                error = null
            )
        )
        val separator1Items = ListState.Separator1.Separator1Items()
        separator1Items.add(SeparatorData(19, 0))
        val separator1State = Observable.just(
            ListState.Separator1(separator1Items, isLoading = false, error = null)
        )
        val separator2Items = ListState.Separator2.Separator2Items()
        separator2Items.add(SeparatorData(0, 0))
        val separator2State = Observable.just(
            ListState.Separator2(separator2Items, isLoading = false, error = null)
        )
        // Stays silent until requestRefresh is called; each call then adds one DismissError slice
        // to the merge.
        val dismissErrorState = bindAction(ScreenView.UnitSignalProvider13::class.java)
            .map { this.createEmptyLimitsState(Unit) }
        // Clicking sends UnitSignalProvider24, which ends in showEmptyState.
        val myDataState = Observable.just(
            ListState.MyData(
                ListState.MyData.MyDataItems().also {
                    it.add(
                        ImageButtonData(
                            "Мои данные",
                            null,
                            null,
                            isLoading = false,
                            clickOnItem = {
                                sendAction(ScreenView.UnitSignalProvider24())
                            }
                        )
                    )
                },
                isLoading = false,
                error = null
            )
        )
        // Each UnitSignalProvider10 drops the previous policy stream, so only the newest one feeds
        // the list.
        val unlockButtonState = bindAction(ScreenView.UnitSignalProvider10::class.java)
            .switchMap { this.subscribeUnlockButtonVisibility(Unit) }
        // merge subscribes in this order, so the slices built with Observable.just are folded in
        // this sequence when the list binds.
        val pairs = java.util.Arrays.asList(
            headerState,
            separator1State,
            identificationState,
            separator2State,
            unlockButtonState,
            identificationApplicationList,
            velteFenListState,
            emailState,
            nicknameState,
            priorityState,
            dismissErrorState,
            securityState,
            notificationsState,
            helpState,
            exitState,
            myDataState,
            settingsState
        )
        // The check compares each source with priorityState by reference and reads accountName
        // only once, at bind time. For an account name that is not a valid phone number, the
        // priority slice is never merged.
        val collected = ArrayList<Observable<out ListState>>()
        for (pair in pairs) {
            // The priority block is left out when the account name is not a valid phone number
            if (!(pair == priorityState && !Utils.isValidPhoneNumber(accountStorage.accountName))) {
                collected.add(pair)
            }
        }
        // Every slice emission produces a new ListState.All, which is delivered to the view on the
        // main thread.
        mergeActions(
            Observable.merge(collected)
                .scan(createDefaultState()) { prev, new ->
                    val prevAll = prev as ListState.All
                    // Keeps the accumulated data but takes isLoading and error from the newest
                    // slice only, so the list flags always mirror the last emitter.
                    var result: ListState.All = ListState.All(prevAll._data, new.isLoading, new.error)
                    val data = new.data
                    // A slice with null data changes only the flags.
                    if (data != null) {
                        // The runtime class of the slice's data selects the entry to replace. For
                        // example, a loaded IdentificationStatusItems replaces the placeholder
                        // IdentificationStatusItems entry, and entries of other section types are
                        // left alone.
                        @Suppress("UNCHECKED_CAST")
                        result = result.replaceFirstOfType(data, data.javaClass as Class<List<ru.mw.utils.ui.adapters.Diffable<*>>>)
                    }
                    // The returned value becomes prev for the next emission, so it must stay a
                    // ListState.All for the cast above to hold.
                    result
                }
                .observeOn(AndroidSchedulers.mainThread())
        )
    }
}
