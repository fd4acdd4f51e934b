/*
 * Drives the webmaster screen as an MVI presenter. createActions binds each view intent class to
 * either a side effect on the view or a use case that emits WebMasterViewState. The reducer merges
 * each emitted state into the current one. The analytics instance and the injected models are
 * shared across several bindings. Every time a view attaches, a HideLoadingAction is dispatched to
 * start the flow.
 */
package ru.mw.cards.webmaster.presenter

import io.reactivex.Observable

import javax.inject.Inject

import ru.mw.authentication.di.scopes.ActivityScope

import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.ordering.api.WelraRixServiceImpl
import ru.mw.cards.webmaster.analytics.WebmasterAnalytics
import ru.mw.cards.webmaster.model.WebmasterModel
import ru.mw.cards.webmaster.view.WebMasterView
import ru.mw.mvi.MviPresenter
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel

import master.promo.PromoDecorator
import masterref.MasterRefItems
import bonus.api.BonusShowcaseApi
import app.state.merge.Merger
import app.webmaster.state.WebMasterViewState
import app.promo.ReferralLinkUseCase
import app.promo.WebMasterPackagePresenter
import app.promo.WebMasterTermsUseCase
import webmaster2.WebMasterUseCaseFactory

@ActivityScope
class WebMasterPresenter @Inject constructor(
        private val webMasterCardsModel: WebmasterModel,
        private val bonusApi: BonusShowcaseApi,
        private val accountStorage: AuthSession,
        private val webMasterPackageModel: WebMasterPackageModel,
        private val masterApiPromo: PromoDecorator,
        private val masterRefButton: MasterRefItems,
        private val webMasterOrderDebitFeature: WebMasterUseCaseFactory,
        private val cardsOrderingApiCreator: WelraRixServiceImpl
) : MviPresenter<WebMasterView, WebMasterViewState>() {

    /**
     * This instance is shared by the effects below, the package use case and the issue-card
     * callback.
     */
    val analytics = WebmasterAnalytics()

    override fun createActions(): MutableList<Observable<WebMasterViewState>> {
        // Seven slots are filled in order, and filterNotNull drops any slot left unset. All seven
        // are set here, so it mainly turns the nullable array into the list type.
        return arrayOfNulls<Observable<WebMasterViewState>>(7)
                .apply {
                    // Only events that are CardListItem lead to a view update. See
                    // onAnalyticsEvent.
                    this[0] = bindEffect(WebMasterView.ItemSupplier::class.java) { event ->
                        onAnalyticsEvent(event)
                    }
                    // The card picker is tracked before the offers are shown.
                    this[1] = bindEffect(WebMasterView.CardOffersSupplier::class.java) { list ->
                        analytics.trackCardPicker()
                        mView.showCardOffers(list)
                    }
                    this[2] = bindEffect(WebMasterView.UnitSupplier::class.java) {
                        mView.showLoading()
                    }
                    // This action runs ReferralLinkUseCase, which reports its result text through
                    // showMessage.
                    this[3] = bindAction(
                            WebMasterView.ShowErrorAction::class.java,
                            ReferralLinkUseCase(bonusApi, accountStorage) { mView.showMessage(it) })
                    // This action runs WebMasterTermsUseCase, and the resulting URL is opened
                    // through showUrl.
                    this[4] = bindAction(
                            WebMasterView.ShowLoadingAction::class.java,
                            WebMasterTermsUseCase(webMasterPackageModel) { mView.showUrl(it) })
                    // HideLoadingAction drives the package use case. onViewAttached dispatches it, so
                    // package loading begins on every start.
                    this[5] = bindAction(WebMasterView.HideLoadingAction::class.java, WebMasterPackagePresenter(webMasterPackageModel,
                            webMasterCardsModel,
                            analytics,
                            masterApiPromo,
                            masterRefButton))
                    // The factory-made use case gets dispatch, so it can feed further actions back
                    // into this presenter, and a callback that tracks card issue.
                    this[6] = bindAction(
                            WebMasterView.ItemSingleSupplier::class.java,
                            webMasterOrderDebitFeature.createUseCase(cardsOrderingApiCreator,
                                    webMasterCardsModel,
                                    masterApiPromo,
                                    masterRefButton,
                                    webMasterPackageModel,
                                    { action -> dispatch(action) }, { analytics.trackIssueCard() }))
                }
                .filterNotNull()
                .toMutableList()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        dispatch(WebMasterView.HideLoadingAction())
    }

    /**
     * This cast throws if the attached view does not also implement MviView.
     */
    override fun getView(): MviPresenter.MviView<WebMasterViewState> = mView as MviPresenter.MviView<WebMasterViewState>

    override fun getReducer(): Merger<WebMasterViewState> = Merger { base, other -> combineState(base, other) }

    /**
     * Example: the base has packageState P and the new state has packageState null, loading true,
     * error E. The result keeps P and takes loading true and error E. Loading and error always
     * come from the new state, so a null error clears an earlier one.
     */
    private fun combineState(base: WebMasterViewState, other: WebMasterViewState): WebMasterViewState {
        // the package state is only replaced when the new state carries one
        val state = other.packageState?.let { base.copy(packageState = it) } ?: base

        return state.copy(loading = other.loading, error = other.error)
    }

    override fun initialState(): WebMasterViewState {
        // Every constructor argument starts as null.
        return WebMasterViewState(null, null, null)
    }

    /**
     * Events of any other type are ignored.
     */
    private fun onAnalyticsEvent(item: AnalyticsParamsSource) {
        (item as? CardListItem)?.also {
            mView.showCardOffer(it.cardId, it.displayName)
        }
    }


}
