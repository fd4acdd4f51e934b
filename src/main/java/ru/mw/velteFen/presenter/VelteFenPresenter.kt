/*
 * Drives the limits screen as a single MVI stream. A refresh request goes into a subject, and the
 * fetched response is cached and passed through VelteFenUseCase. Limit-type selections and load
 * requests are merged in alongside it. Every partial state is folded into a LimitsState.All that
 * starts in a loading state, and separator items are added before the state reaches the view.
 * Limit selection reads the cache, so it has data only after a fetch has returned an "RU" entry.
 */
package ru.mw.velteFen.presenter

import app.di.limits.LimitsQualifier
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import limits.ActivityPaymentModule
import limits.VelteFenUseCase
import app.limits.PromoBannerInteractor
import ru.mw.mvi.MviPresenter
import ru.mw.velteFen.LimitsAnalytics
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.mw.velteFen.model.limits.LimitDto
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.velteFen.view.LimitsState
import ru.mw.velteFen.view.VelteFenView
import ru.mw.velteFen.view.holder.LimitSeparatorData
import ru.mw.velteFen.view.holder.PersonalLimitRedesignHolder
import ru.mw.velteFen.view.holder.PersonalTurnoverLimitHolder
import ru.mw.utils.ui.adapters.Diffable

@LimitsQualifier
class VelteFenPresenter @javax.inject.Inject constructor() : MviPresenter<VelteFenView, LimitsState>() {
    @javax.inject.Inject
    internal lateinit var actualLimitsModel: PromoBannerInteractor

    @javax.inject.Inject
    lateinit var analytics: LimitsAnalytics

    /**
     * Holds the last "RU" limits from a fetch and stays null until a response carrying that key
     * arrives.
     */
    private var limits: List<LimitDto>? = null

    /**
     * Each emission asks for a fresh fetch, and switchMap drops a fetch still in progress when a
     * newer request comes.
     */
    private val limitsSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Adds spacer items ahead of some rows. Redesign rows get 24 at original index 0 and 60
     * elsewhere; turnover rows get 20 for RESTRICTED_CASHLESS_WITHDRAWAL and 40 otherwise; other
     * items get none. For example, [Redesign, Turnover(other type)] becomes [Sep(24), Redesign,
     * Sep(40), Turnover]. Null data yields an empty list.
     */
    private fun insertSeparators(state: LimitsState.All): LimitsState.All {
        val dataWithSeparators: MutableList<Diffable<*>> = ArrayList()
        val items = state.data
        items?.forEachIndexed { index, diffable ->
            when {
                diffable is PersonalLimitRedesignHolder.RedesignLimitData -> {
                    if (index == 0) {
                        dataWithSeparators.add(LimitSeparatorData(24))
                    } else {
                        dataWithSeparators.add(LimitSeparatorData(60))
                    }
                }
                diffable is PersonalTurnoverLimitHolder.TurnoverLimitData -> {
                    if (diffable.type == LimitType.RESTRICTED_CASHLESS_WITHDRAWAL) {
                        dataWithSeparators.add(LimitSeparatorData(20))
                    } else {
                        dataWithSeparators.add(LimitSeparatorData(40))
                    }
                }
            }
            dataWithSeparators.add(diffable)
        }
        return LimitsState.All(
                mutableListOf(dataWithSeparators),
                state.isLoading,
                state.error
        )
    }

    override fun onInit() {
        super.onInit()
        // bindEffect turns this into requestRefresh, which starts the first fetch.
        dispatch(VelteFenView.LoadLimits)
    }

    private fun cacheLimits(response: GetActualLimitsResponse) {
        // A response with no "RU" entry leaves the previous cache unchanged.
        if (response.limits["RU"] != null) {
            limits = response.limits["RU"]
        }
    }

    override fun bindActions() {
        val limitsObservable = limitsSubject.switchMap { actualLimitsModel.getActualLimits() }.doOnNext { response -> cacheLimits(response) }
        // This runs at subscription time, so each selection sees the current cache, and it errors
        // if nothing has been cached yet.
        val limitConfiguration = Observable.fromCallable {
            limits ?: throw IllegalArgumentException("Limit cache is empty")
        }
        val promoBanner = actualLimitsModel.getPromoBanner()
        val policy = VelteFenUseCase(promoBanner)
        // The scan seed is emitted first, so the view opens in a loading state. Separators are
        // added after scan, so the accumulated state never contains them and later reductions do
        // not duplicate them.
        val mergeObservable = Observable.merge(listOf(
                policy.execute(limitsObservable),
                this.bindAction(VelteFenView.LimitTypeSelected::class.java, ActivityPaymentModule(limitConfiguration) { limitConfiguration -> mView.showLimitConfiguration(limitConfiguration) }),
                this.bindEffect(VelteFenView.LoadLimits::class.java) { requestRefresh() }
        )
        ).scan(LimitsState.All(isLoading = true, error = null)) { t, u -> reduceState(t, u) }.map { insertSeparators(it) }
        mergeActions(mergeObservable)
    }

    /**
     * Keeps the accumulated data list and takes loading and error from the partial state. It then
     * replaces the first item of the partial data's runtime class with that data. The cast holds
     * because the scan seed and every result here are LimitsState.All.
     */
    private fun reduceState(previousState: LimitsState, partialState: LimitsState): LimitsState.All {
        var newState: LimitsState.All = previousState as LimitsState.All
        newState = LimitsState.All(
                newState.getDataList(),
                partialState.isLoading,
                partialState.error)
        val diffable = partialState.data
        if (diffable != null) {
            newState = newState.replaceFirstOfType(diffable, diffable.javaClass)
        }
        return newState
    }

    private fun requestRefresh() {
        limitsSubject.onNext(true)
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Runs on the first bound view only.
        analytics.trackLoadingLimits()
    }

    override fun getMviView(): MviPresenter.MviView<LimitsState> {
        return mView
    }

}
