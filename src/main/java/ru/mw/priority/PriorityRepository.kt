/*
 * Builds the priority screen data by combining the priority package from the profile API, the card
 * list and the tariff costs, and sends auto-renewal changes back to the API. Both API calls use
 * the account digits from the session and are bridged from RxJava 1 to RxJava 2.
 */
package ru.mw.priority

import app.profile.ProfileApi
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.TimeZone
import profile.dto.PriorityPackageAutoRenewalDto
import profile.dto.PriorityPackageDto
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.model.CardListInteractor
import ru.mw.moneyutils.Money2
import ru.mw.repositories.api.TariffsApi

class PriorityRepository(
        private val api: ProfileApi,
        private val cardList: CardListInteractor,
        private val tariffsCost: Observable<TariffsApi.TariffsCost>,
        private val accountStorage: AuthSession
) : app.priority.PriorityRepository {


    /**
     * Throws if autoRenewalActive is null or endDate does not match the UTC pattern below. hasCard
     * needs at least one card that is both plastic and premium.
     */
    private fun mapToPriorityData(
            priorityPackage: PriorityPackageDto,
            cards: List<QvcCardEntry>,
            tariffs: TariffsApi.TariffsCost
    ): PriorityData {
        return PriorityData(
                isAutoRenewalEnabled = priorityPackage.autoRenewalActive!!,
                hasCard = cards.any { it.qvx.cardType == "PLASTIC" && it.info.type == "PREMIUM" },
                expDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(priorityPackage.endDate),
                price = Money2(Currency.getInstance("RUB"), tariffs.vasPrice)
        )
    }

    /**
     * combineLatest emits nothing until each of the three sources has emitted once, then rebuilds
     * PriorityData on every later emission. force only reaches the card refresh.
     */
    override fun getPriority(force: Boolean): Observable<PriorityData?> = Observable.combineLatest<PriorityPackageDto, List<QvcCardEntry>, TariffsApi.TariffsCost, PriorityData?>(
            RxJavaInterop.toV2Observable(api.getPriorityPackage(accountStorage.accountDigits ?: "")),
            // The card list is refreshed when subscribed to
            RxJavaInterop.toV2Observable(cardList.cardsStream).doOnSubscribe { cardList.requestRefresh(force) },
            tariffsCost,
            Function3 { priorityPackage: PriorityPackageDto, cards: List<QvcCardEntry>, tariffs: TariffsApi.TariffsCost ->
                mapToPriorityData(priorityPackage, cards, tariffs)
            }
    )

    override fun observeAutoRenewal(isAutoRenewal: Boolean): Single<Unit> =
            RxJavaInterop.toV2Single(
                    api.updatePriorityPackage(
                            accountStorage.accountDigits ?: "",
                            PriorityPackageAutoRenewalDto(isAutoRenewal)
                    )
                            .map { }
                            .toSingle()
            )

    override fun reset() {
        // Always forces the card refresh, unlike getPriority, which passes its own force flag.
        cardList.requestRefresh(true)
    }
}
