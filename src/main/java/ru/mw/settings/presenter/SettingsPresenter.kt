/*
 * Runs the settings screen in an MVI style. Each section use case turns the events of its own
 * SettingsView source into a partial SettingsViewState. All of those streams are merged and folded
 * by reduceState into one SettingsViewState.All, which is delivered on the main thread. A refresh,
 * dispatched when the view attaches, fans out into the section sources and also loads the
 * web-master subscription and terms. Some other actions only navigate, by calling view methods
 * directly. Several use cases share one SettingsCache and one SettingsAnalytics, so each sees what
 * the others write.
 */
package ru.mw.settings.presenter

import emailbinding.BindEmailModel
import app.config.api.WalletConfigApi
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import profile.model.ProfileRepository
import pushsettings.PushSettingsRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.cards.webmaster.view.WebMasterActivity
import ru.mw.mvi.MviPresenter
import ru.mw.repositories.api.TariffsApi
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.view.SettingsView
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.api.model.VasTermsDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel
import app.sbp2.SbpSettingsRepository
import settingsfactory.SettingsPresenterFactory
import settingspresenter.SettingsPresenterSource
import util.subscribeOnNext
import app.single.EventSource
import ru.mw.exchange.usecase.UseCase

/**
 * The injected fields are read inside bindActions, so injection has to finish before bindActions
 * runs.
 */
@scopes.ActivityScope
class SettingsPresenter @javax.inject.Inject constructor() :
    MviPresenter<SettingsView, SettingsViewState>() {
    @javax.inject.Inject
    lateinit var accountStorage: AuthSession

    @javax.inject.Inject
    lateinit var profileModel: ProfileRepository

    @javax.inject.Inject
    lateinit var sbpModel: SbpSettingsRepository

    @javax.inject.Inject
    lateinit var bindEmailModel: BindEmailModel

    @javax.inject.Inject
    lateinit var settingsModel: PushSettingsRepository

    @javax.inject.Inject
    lateinit var tariffsCost: Observable<TariffsApi.TariffsCost>

    @javax.inject.Inject
    lateinit var staticDataApi: WalletConfigApi

    @javax.inject.Inject
    lateinit var balanceStorage: BalancesPresenter

    @javax.inject.Inject
    lateinit var webMasterPackageModel: WebMasterPackageModel

    @javax.inject.Inject
    lateinit var deleteWalletFeature: SettingsPresenterSource

    @javax.inject.Inject
    lateinit var cupisAutoReplenishmentFeature: SettingsPresenterFactory

    /**
     * A single instance is handed to most of the section use cases, so data that one section
     * stores can be read by the others.
     */
    private val cache = SettingsCache()

    val analytics = SettingsAnalytics()

    override fun getMviView(): MviPresenter.MviView<SettingsViewState> {
        // mView is cast without a check, so the attached view has to implement MviView of
        // SettingsViewState.
        @Suppress("UNCHECKED_CAST")
        return mView as MviPresenter.MviView<SettingsViewState>
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // One refresh fans out into the section sources in bindActions, so the whole screen loads
        // on attach.
        dispatch(SettingsView.RefreshSource())
    }

    /**
     * Stays true only until the first bindView, which flips it without reloading because the
     * attach-time refresh has already loaded the sections.
     */
    private var firstBind = true

    override fun bindActions() {
        bindAction(SettingsView.RefreshSource::class.java).subscribeOnNext {
            dispatch(SettingsView.ConfirmSource())
            dispatch(SettingsView.RetrySource())
            dispatch(SettingsView.ClearSource())
            dispatch(SettingsView.SkipSource())
            dispatch(SettingsView.NextSource())
            dispatch(SettingsView.CancelSource())
            dispatch(SettingsView.ResetSource())
            dispatch(SettingsView.HideSource())
            // The refresh passes true to both loads, while a later rebind in bindView passes
            // false.
            webMasterPackageModel.loadSubscription(true)
            webMasterPackageModel.loadTerms(true)
        }

        bindAction(SettingsView.FinishSource::class.java).subscribeOnNext { mView.openPremiumInfo() }
        bindAction(SettingsView.DoneSource::class.java).subscribeOnNext { mView.openNotificationSettings() }
        // The events are concatenated, so each pair opens the paid-notification screen in the
        // order it arrived, with its first and second parts passed in that order.
        bindAction(SettingsView.SmsDataSource::class.java).concatMap { it.events() }.subscribeOnNext { data ->
            mView.openPaidNotification(data.first, data.second)
        }
        bindAction(SettingsView.StartSource::class.java).subscribeOnNext { mView.showDeleteWalletDialog() }
        bindAction(SettingsView.BackSource::class.java).subscribeOnNext { mView.openEnterEmail() }

        // Holds one partial-state stream per section, and these are merged further down.
        val bindings = mutableListOf<Observable<out SettingsViewState>>()


        // This stream is not tied to any source action, so it emits whenever the package model and
        // the other inputs produce state.
        bindings.add(
            WebMasterPackageInteractor(
                staticDataApi,
                webMasterPackageModel,
                balanceStorage,
                analytics
            ).observeState()
        )
        bindings.add(SbpStatePresenter(balanceStorage, sbpModel).viewState)

        // switchMap drops a pending status lookup when Go fires again, so only the latest tap
        // navigates.
        bindAction(SettingsView.GoSource::class.java).switchMap { fetchVasStatus(Unit) }.subscribeOnNext { route -> mView.navigate(route) }
        bindAction(SettingsView.CloseSource::class.java).subscribeOnNext { mView.openBalances() }

        bindings.add(
            bindSource(
                SettingsView.CancelSource::class.java,
                BalanceHeaderPresenter(balanceStorage, analytics)
            )
        )
        bindings.add(
            bindSource(
                SettingsView.ConfirmSource::class.java,
                PriorityPackagePresenter(
                    balanceStorage,
                    profileModel,
                    tariffsCost,
                    staticDataApi,
                    cache,
                    analytics
                )
            )
        )
        bindings.add(
            bindSource(
                SettingsView.RetrySource::class.java,
                SettingsScreenUseCase(profileModel, cache, staticDataApi, analytics)
            )
        )

        bindings.add(
            bindSource(
                SettingsView.SkipSource::class.java,
                EmailSettingsUseCase(profileModel, cache, analytics)
            )
        )

        bindings.add(
            bindSource(
                SettingsView.HideSource::class.java,
                cupisAutoReplenishmentFeature.createMainPresenter(profileModel, analytics)
            )
        )

        // SMS notification messages come back through smsNotificationConsumer and are shown on the
        // view.
        bindings.add(
            bindSource(
                SettingsView.CheckedSource::class.java,
                SmsNotificationPresenter(
                    accountStorage,
                    profileModel,
                    cache,
                    staticDataApi,
                    analytics,
                    smsNotificationConsumer)
            )
        )
        bindings.add(
            bindSource(
                SettingsView.ToggleSource::class.java,
                PromoEmailPresenter(bindEmailModel, profileModel, cache)
            )
        )

        bindings.add(
            bindSource(
                SettingsView.SwitchSource::class.java,
                cupisAutoReplenishmentFeature.createCupisPresenter(
                    profileModel, analytics,
                    showDialogAction
                )
            )
        )

        bindings.add(
            bindSource(
                SettingsView.FlagSource::class.java,
                cupisAutoReplenishmentFeature.createAnalyticsPresenter(analytics)
            )
        )

        // The presenter passes itself in, so this use case can reach its methods, for example to
        // dispatch further actions.
        bindings.add(
            bindSource(
                SettingsView.ExitSource::class.java,
                SmsNotificationUseCase(accountStorage, cache, this)
            )
        )
        bindings.add(
            bindSource(
                SettingsView.ClearSource::class.java,
                SettingsStatePresenter(settingsModel)
            )
        )
        bindings.add(
            bindSource(
                SettingsView.NextSource::class.java,
                SettingsListPresenter(settingsModel, cache)
            )
        )

        bindings.add(
            bindSource(
                SettingsView.ItemCheckedSource::class.java,
                ToggleSettingsUseCase(settingsModel, cache)
            )
        )

        bindings.add(
            bindSource(
                SettingsView.ResetSource::class.java,
                deleteWalletFeature.getPresenter()
            )
        )
        // merge serializes the emissions, so scan folds one partial state at a time, seeded with
        // initialState(); the seed is emitted first. Reduction runs on the emitting thread and
        // only delivery moves to the main thread.
        val observable = Observable.merge(bindings)
            .scan(initialState()) { last, newState -> reduceState(last, newState) }
            .observeOn(AndroidSchedulers.mainThread())

        mergeActions(observable)
    }

    override fun bindView(view: SettingsView?) {
        super.bindView(view)
        // A page-open event is reported on every bind, not just the first.
        analytics.reportPageOpen()

        // The first bind is skipped because onViewAttached already dispatches Update, which loads the
        // sections; later binds reload them and pass false to the package model where Update
        // passes true.
        if (!firstBind) {
            // the view was bound again: reload the sections
            dispatch(SettingsView.ClearSource())
            // A rebind re-dispatches seven of the section sources; NextSource, which the refresh
            // also dispatches, is not among them.
            dispatch(SettingsView.ConfirmSource())
            dispatch(SettingsView.SkipSource())
            dispatch(SettingsView.RetrySource())
            dispatch(SettingsView.CancelSource())
            dispatch(SettingsView.ResetSource())
            dispatch(SettingsView.HideSource())
            // Here the loads get false, where the refresh handler passes true.
            webMasterPackageModel.loadSubscription(false)
            webMasterPackageModel.loadTerms(false)
        } else {
            firstBind = false
        }
    }

    private fun reduceState(
        previousState: SettingsViewState,
        partialState: SettingsViewState
    ): SettingsViewState.All {
        // The cast holds on every step, because scan starts from SettingsViewState.All() and this
        // method always returns All. sections and stateModels carry over from the previous state,
        // while fullLoading and error come only from the newest partial. For example, an error
        // partial followed by a partial without an error clears the error.
        with(previousState as SettingsViewState.All) {
            return SettingsViewState.All(
                sections,
                stateModels,
                partialState.fullLoading,
                partialState.error
            )
                .replaceSection(
                    partialState.items,
                    partialState.items::class.java
                )
                .replaceInner<SettingsViewState>(
                    partialState
                    , partialState::class.java
                )
        }
    }

    private fun fetchVasStatus(unit: Unit): ObservableSource<SettingsView.SettingsRoute> =
        with(webMasterPackageModel) {
            // Only the first subscription result is used, so the lookup completes after one route.
            subscriptionResults()
                .take(1)
                .map { isVasEnabled(it) }.flatMap { loadTermsIfDisabled(it) }
        }

    // an active subscription opens the package, otherwise its terms are loaded
    private fun loadTermsIfDisabled(enabled: Boolean): ObservableSource<SettingsView.SettingsRoute> {
        // The enabled flag is reported before the route is chosen, on both branches.
        analytics.reportMasterPackage(enabled)
        return if (enabled)
            // An enabled subscription ends in CloseRoute, which the view receives through
            // navigate.
            Observable.just<SettingsView.SettingsRoute>(SettingsView.SettingsRoute.CloseRoute)
        else
            webMasterPackageModel
                .termsResults()
                .take(1)
                .map { mapTermsInfoUrl(it) }
    }

    /**
     * A missing result value or a missing status counts as not enabled, which sends the caller
     * down the terms path.
     */
    private fun isVasEnabled(result: PackageResult<VasSubscriptionDto>) =
        result.value?.value == VasStatus.ENABLED

    private fun mapTermsInfoUrl(result: PackageResult<VasTermsDto>) =
        SettingsView.SettingsRoute.WebMasterLanding(result.value?.infoUrl ?: WebMasterActivity.url)

    /** Each SettingsView source carries its value in events(); the use case reads those values. */
    private fun <A, S : SettingsViewState> bindSource(
        sourceClass: Class<out EventSource<A>>,
        useCase: UseCase<A, S>
    ): Observable<S> = useCase.execute(bindAction(sourceClass).concatMap { it.events() })

    /**
     * This empty All state is the seed for scan, and it is also the type that reduceState casts
     * to.
     */
    override fun initialState(): SettingsViewState = SettingsViewState.All()

    /**
     * mView is read each time the lambda runs rather than when the property is created, so
     * messages go to the view that is bound at that moment.
     */
    private val smsNotificationConsumer: (title: String, text: String) -> Unit =
        { title, text -> mView.showMessage(title, text) }

    /**
     * Like the consumer above, it reads mView only when it runs, at the moment the CUPIS presenter
     * asks for the identification dialog.
     */
    private val showDialogAction: () -> Unit = { mView.showIdentificationDialog() }
}
