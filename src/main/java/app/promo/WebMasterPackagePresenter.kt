/*
 * Turns each trigger from the input stream into a stream of package-screen states. For each
 * trigger it follows the package model's subscription results, reports each result to analytics,
 * and maps each result to a view state. An enabled package switches to the cards model's state,
 * which WebMasterStateMapper turns into a screen state with promo and referral items. A disabled
 * package yields a static expired or no-package card, and a result without data yields a loading
 * or error state. isFirstLoad is shared between execute and mapStatus, so cards are refreshed once
 * per trigger.
 */
package app.promo

import app.dateformat.formatShort
import app.webmaster.state.ErrorState
import app.webmaster.state.LoadingState
import app.webmaster.state.PackageState
import app.webmaster.state.WebMasterButton
import app.webmaster.state.WebMasterStaticData
import app.webmaster.state.WebMasterViewState
import io.reactivex.Observable
import java.util.Date
import master.promo.PromoDecorator
import masterref.MasterRefItems
import ru.mw.cards.list.presenter.item.InfoItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.webmaster.analytics.WebmasterAnalytics
import ru.mw.cards.webmaster.model.WebmasterModel
import ru.mw.cards.webmaster.view.WebMasterView
import ru.mw.exchange.usecase.UseCase
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel

class WebMasterPackagePresenter(
        private val packageModel: WebMasterPackageModel,
        private val cardsModel: WebmasterModel,
        private val analytics: WebmasterAnalytics,
        private val masterApiPromo: PromoDecorator,
        private val masterRefButton: MasterRefItems) : UseCase<Unit, WebMasterViewState>() {

    /**
     * The outer switchMap drops the previous trigger's stream when a new Unit arrives, and the
     * inner switchMap drops the previous result's mapping, so only the latest subscription result
     * drives the screen. loadSubscription(true) runs once, when execute is called. Later triggers
     * only subscribe to subscriptionResults again.
     */
    override fun execute(input: Observable<Unit>): Observable<WebMasterViewState> {
        val result = input.switchMap {
            // Reset before subscribing again, so the next ENABLED result calls updateCards once
            // more.
            isFirstLoad = true
            packageModel.subscriptionResults()
                    .doOnNext { analytics.onSubscriptionResult(it) }
                    .switchMap { v -> mapStatus(v, cardsModel) }
        }
        packageModel.loadSubscription(true)
        return result
    }

    // карты обновляются один раз после каждого нового запроса
    private var isFirstLoad: Boolean = true

    /**
     * Loading and error are taken from the result's kind and passed along with the data. For
     * example, a Failure that still carries a DISABLED value with wasEnabledTo set shows the
     * expired card together with ErrorState.Error.
     */
    private fun mapStatus(vasSubscription: PackageResult<VasSubscriptionDto>, cardsModel : WebmasterModel): Observable<WebMasterViewState> {
        val loading = when (vasSubscription) {
            is PackageResult.Loading -> LoadingState.Loading
            else -> null
        }
        val error = when (vasSubscription) {
            is PackageResult.Failure -> ErrorState.Error(vasSubscription.error)
            else -> null
        }
        val data = vasSubscription.value
        when (data) {
            // Without data, an error wins. Any other result without a value, Loading or not, shows
            // the loading state.
            null -> {
                return if (error != null) {
                    Observable.just(WebMasterViewState(null, null, error))
                }
                else {
                    Observable.just(WebMasterViewState(null, LoadingState.Loading, null))
                }
            }
            else -> {
                return when (data.value) {

                    // № 1 Пакет активен
                    VasStatus.ENABLED -> {

                        // Only the first ENABLED result after a trigger refreshes the cards. Later
                        // ENABLED results just observe the state that already exists.
                        if (isFirstLoad) {
                            cardsModel.updateCards()
                            isFirstLoad = false
                        }

                        // The result's own loading and error are ignored here, and the cards state
                        // sets them through the mapper.
                        cardsModel
                                .observeState()
                                .map { state ->
                                    WebMasterStateMapper.toScreenState(masterApiPromo, masterRefButton, state, vasSubscription)
                                }
                    }
                    // № 2 Пакет не активный
                    VasStatus.DISABLED ->
                        // № 2.1 Пакет не активный, но включался ранее
                        if (data.wasEnabledTo != null)
                            // wasEnabledTo supplies the date shown in the expired title.
                            Observable.just(WebMasterViewState(PackageState.PackageExpired(createExpiredItem(data.wasEnabledTo)), loading, error))
                        // № 2.2 Пакет не активный, никогда не включался
                        else {
                            Observable.just(WebMasterViewState(PackageState.NoPackage(createNoPackageItem()), loading, error))
                        }
                }
            }
        }
    }

    /**
     * The no-package card and the expired card use the same ShowLoadingAction button and differ
     * only in their texts.
     */
    private fun createNoPackageItem(): WebMasterStaticData {
        val title = "У вас пока нет пакета Example Pro"
        val description = "Будет полезен, если нужен бесконечный выпуск виртуальных карт"
        return WebMasterStaticData(title, description, WebMasterButton("Узнать больше", WebMasterView.ShowLoadingAction()))
    }

    private fun createExpiredItem(expiredDate: Date): WebMasterStaticData {
        val title = "Упс, пакет Example Pro закончился ${expiredDate.formatShort()}"
        val description = "Для доступа к виртуальным картам продлите пакет"
        return WebMasterStaticData(title, description, WebMasterButton("Продлить пакет", WebMasterView.ShowLoadingAction()))

    }

    private fun buildPackageItems(vasSubscription: PackageResult<VasSubscriptionDto>): List<Diffable<*>> {
        val data = vasSubscription.value ?: return emptyList()
        return if(data.value == VasStatus.ENABLED && (data.enabledTo != null))
            listOf(InfoItem("Пакет Example Pro активен до ${data.enabledTo.formatShort()}"),
            SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        else emptyList<Diffable<*>>()
    }
}
