/*
 * Turns each actual-limits response into a stream of LimitsState items for the limits screen.
 * execute sends every response through loadLimits. That step either yields a single no-limits
 * stub, or maps the "RU" limit list to one state per DTO, appends turnover placeholders and pairs
 * the result with one item from the banners source. The resulting list is then emitted item by
 * item. Any error in the chain ends the stream with one LimitsState.All that carries it.
 * formatAmount and formatInterval build the amount and period text for the mapped cards.
 */
package limits

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.mw.exchange.usecase.UseCase
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.mw.velteFen.model.limits.Interval
import ru.mw.velteFen.model.limits.LimitDto
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.velteFen.model.limits.banners.LimitsBanner
import ru.mw.velteFen.view.LimitsState
import ru.mw.velteFen.view.holder.LimitData
import ru.mw.velteFen.view.holder.NoLimitToShow
import ru.mw.velteFen.view.holder.PersonalLimitRedesignHolder
import ru.mw.velteFen.view.holder.VelteFenMotivationBannerData
import ru.mw.velteFen.view.holder.PersonalTurnoverLimitHolder
import ru.mw.utils.Utils
import app.limits.MonthNominative
import app.limits.PromoBannerType
import java.math.BigDecimal
import java.util.Currency

class VelteFenUseCase(bannerObservable: Observable<LimitsBanner>) : UseCase<GetActualLimitsResponse, LimitsState>() {

    /**
     * Banner source whose subscription runs on the IO scheduler. loadLimits zips against it once
     * per non-empty response, so it is subscribed again for each such response.
     */
    val banners: Observable<LimitsBanner>


    init {
        this.banners = bannerObservable.subscribeOn(Schedulers.io())
    }

    /**
     * The second flatMap flattens each list into separate emissions in list order. The first
     * flatMap merges, so lists from different responses may arrive in the order their banners
     * arrive rather than input order. onErrorResumeNext replaces the whole upstream on the first
     * error, so later responses are not processed.
     */
    override fun execute(input: Observable<GetActualLimitsResponse>): Observable<LimitsState> {
        return input
                .flatMap(io.reactivex.functions.Function { loadLimits(it) })
                .flatMap(io.reactivex.functions.Function { it -> toObservable(it) })
                .onErrorResumeNext(io.reactivex.functions.Function<Throwable, ObservableSource<out LimitsState>> { errorState(it) })
    }

    /**
     * Emits at most one list. The stub path emits one immediately. The zip path emits one only
     * after banners emits, because Observable.just supplies a single limits list. If banners
     * completes without an item, nothing is emitted for this response.
     */
    private fun loadLimits(it: GetActualLimitsResponse): ObservableSource<List<LimitsState>> {
        // Only the "RU" entry of the limits map is used; entries under other keys are ignored.
        val actualLimits = it.limits["RU"]
        // Without RU limits only the stub for the tenge account is shown
        if (actualLimits == null || actualLimits.isEmpty()) {
            return Observable.just(it)
                    .map(io.reactivex.functions.Function({ tengeStub(it) }))
        }

        // This chain reads the same map again; extractRuLimits can use !! because the null and
        // empty cases have already returned above.
        return Observable.just(it)
                .map(io.reactivex.functions.Function { extractLimits(it) })
                .map(io.reactivex.functions.Function { extractRuLimits(it) })
                .map(io.reactivex.functions.Function { buildLimitList(it) })
                .zipWith(banners, io.reactivex.functions.BiFunction<List<LimitsState.DataLimitsState>, LimitsBanner, List<LimitsState>> { limitStateList, banner -> addPromoBanner(limitStateList, banner) }, false)
    }

    private fun extractLimits(response: GetActualLimitsResponse): Map<String, List<LimitDto>> {
        return response.limits
    }

    private fun extractRuLimits(limitsByCurrency: Map<String, List<LimitDto>>): List<LimitDto> {
        return limitsByCurrency["RU"]!!
    }

    private fun toObservable(states: List<LimitsState>): ObservableSource<LimitsState> {
        return Observable.fromIterable(states)
    }

    /**
     * Wraps the error in a non-loading LimitsState.All, so the screen receives it as an ordinary
     * state instead of an onError signal.
     */
    private fun errorState(t: Throwable): ObservableSource<LimitsState> {
        return Observable.just(LimitsState.All(isLoading = false, error = t))
    }

    /**
     * Mapped DTO states keep the server order and placeholders come last. For example, DTOs
     * [REFILL, TURNOVER_DAILY] give [RefillLimit, TurnoverDailyLimit, placeholder
     * TurnoverMonthlyLimit].
     */
    private fun buildLimitList(limitList: List<LimitDto>): List<LimitsState.DataLimitsState> {
        val list = mapLimitStates(limitList).toMutableList()

        list.addAll(addTurnoverPlaceholders(limitList))

        return list.toList()
    }

    /**
     * Returns a new mutable copy, leaving the input list untouched. The banner goes in at index 0
     * unless its id equals PROMO_NONE's bannerId. For example, [Refill, Turnover] with a real
     * banner becomes [PromoBanner, Refill, Turnover], while a PROMO_NONE banner leaves the order
     * as it was.
     */
    private fun addPromoBanner(limitStateList: List<LimitsState.DataLimitsState>, banner: LimitsBanner): List<LimitsState> {
        val list = limitStateList.toMutableList<LimitsState>()
        if (PromoBannerType.PROMO_NONE.bannerId != banner.id) {
            list.add(0, LimitsState.PromoBanner(LimitsState.PromoBanner.PromoBannerItems().apply {
                add(VelteFenMotivationBannerData(banner))
            }, false, null))
        }
        return list
    }

    /**
     * Each DTO produces exactly one state holding one item, so the output size equals the input
     * size. Every known type passes the DTO's max, spent and rest on unchanged. Its amount line
     * comes from formatAmount, using the currency that Utils.parseCurrency returns for
     * dto.currency.code. The cases differ only in state class, holder data class and label text.
     */
    private fun mapLimitStates(limitList: List<LimitDto>): List<LimitsState.DataLimitsState> {
        val size = limitList.size
        val stateList = ArrayList<LimitsState.DataLimitsState>(size)

        for (dto in limitList) {
            val state: LimitsState.DataLimitsState
            when (dto.type) {
                // REFILL and TURNOVER_DAILY are the only cases whose amount line has no interval
                // suffix; REFILL appends a fixed wallet phrase instead.
                LimitType.REFILL -> {
                    state = LimitsState.RefillLimit(LimitsState.RefillLimit.RefillLimitItems().apply {
                        add(PersonalLimitRedesignHolder.RedesignLimitData(
                                dto.type,
                                "Максимальный баланс",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + ", на кошельке",
                                "Ваш баланс",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)
                }

                // From here on, most amount lines are the formatted max, then " в ", then the
                // month name or fallback text from formatInterval.
                LimitType.TURNOVER -> {
                    state = LimitsState.TurnoverLimit(LimitsState.TurnoverLimit.TurnoverLimitItems().apply {
                        add(PersonalLimitRedesignHolder.RedesignLimitData(
                                dto.type,
                                "Все платежи и переводы",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)
                }

                LimitType.PAYMENTS_P2P -> {
                    state = LimitsState.P2PLimit(LimitsState.P2PLimit.P2PLimitItems().apply {
                        add(PersonalLimitRedesignHolder.RedesignLimitData(
                                dto.type,
                                "Переводы на \nVeltro\u00a0Кошельки",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)
                }

                LimitType.PAYMENTS_PROVIDER_PAYOUT -> {
                    state = LimitsState.HighriskLimit(LimitsState.HighriskLimit.HighriskLimitItems().apply {
                        add(PersonalLimitRedesignHolder.RedesignLimitData(
                                dto.type,
                                "Переводы на\u00a0банковские\nсчета и\u00a0карты, кошельки\nдругих систем",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)
                }

                LimitType.PAYMENTS_PROVIDER_INTERNATIONALS -> {
                    state = LimitsState.PayoutLimit(LimitsState.PayoutLimit.PayoutLimitItems().apply {
                        add(PersonalLimitRedesignHolder.RedesignLimitData(
                                dto.type,
                                "Платежи иностранным\nкомпаниям",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)
                }

                LimitType.WITHDRAW_CASH -> {

                    state = LimitsState.WithdrawalLimit(LimitsState.WithdrawalLimit.WithdrawalLimitItems().apply {
                        add(PersonalLimitRedesignHolder.RedesignLimitData(
                                dto.type,
                                "Снятие наличных",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)

                }

                // TURNOVER_DAILY, TURNOVER_MONTHLY and RESTRICTED_CASHLESS_WITHDRAWAL use
                // PersonalTurnoverLimitHolder.TurnoverLimitData instead of RedesignLimitData.
                LimitType.TURNOVER_DAILY -> {

                    state = LimitsState.TurnoverDailyLimit(LimitsState.TurnoverDailyLimit.TurnoverDailyLimitItems().apply {
                        add(PersonalTurnoverLimitHolder.TurnoverLimitData(
                                dto.type,
                                "Суточный лимит",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)

                }

                LimitType.TURNOVER_MONTHLY -> {

                    state = LimitsState.TurnoverMonthlyLimit(LimitsState.TurnoverMonthlyLimit.TurnoverMonthlyLimitItems().apply {
                        add(PersonalTurnoverLimitHolder.TurnoverLimitData(
                                dto.type,
                                "Месячный лимит",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval),
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)

                }

                // The amount line gets a second line of fixed text after a newline.
                LimitType.RESTRICTED_CASHLESS_WITHDRAWAL -> {

                    state = LimitsState.RestrictedWithdrawalLimit(LimitsState.RestrictedWithdrawalLimit.RestrictedWithdrawalLimitItems().apply {
                        add(PersonalTurnoverLimitHolder.TurnoverLimitData(
                                dto.type,
                                "Из них переводы на карты",
                                formatAmount(dto.max, Utils.parseCurrency(dto.currency.code.toString())) + " в " + formatInterval(dto.interval) + " \n" +
                                        "Лимит увеличивается при каждом зачислении выплат от\u00a0ЦУПИС на\u00a0Veltro Кошелек",
                                "Потрачено",
                                "Осталось",
                                dto.max,
                                dto.spent,
                                dto.rest
                        ))
                    }, false, null)
                }

                else -> state = LimitsState.UnknownLimit(LimitsState.UnknownLimit.UnknownLimitItems().apply { add(LimitData(type = LimitType.UNKNOWN)) }, true, null)
            }

            // Any type not matched above, UNKNOWN included, has become an UnknownLimit with a
            // LimitData of type UNKNOWN. It gets true as the second constructor argument where the
            // known types get false, so no DTO is dropped.
            stateList.add(state)
        }
        return stateList
    }

    /**
     * Reads the month of dateTill in the string's own offset via withOffsetParsed, so the device
     * time zone cannot move an end-of-month instant into a neighbouring month. A dateTill whose
     * month field is 03 looks up findMonthName(3). A missing interval or dateTill, or no name
     * returned, gives the fixed fallback text. A dateTill not matching the pattern makes
     * DateTime.parse throw, and that error ends the stream through errorState.
     */
    private fun formatInterval(interval: Interval?): String {
        val dateTill = interval?.dateTill
        if (dateTill != null) {
            val month = DateTime.parse(dateTill, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withOffsetParsed())?.monthOfYear
            if (month != null) {
                val monthNominative = MonthNominative.findMonthName(month)
                if (monthNominative != null) {
                    return monthNominative
                }
            }
        }
        return "Текущем месяце"
    }

    /**
     * Result is the decimal text from Utils.formatDecimal, one space, then currency.symbol passed
     * through Utils.replaceCurrencySymbols. Currency.symbol itself depends on the default locale.
     */
    private fun formatAmount(bd: BigDecimal, currency: Currency): String {
        val localeDecimalValue = Utils.formatDecimal(bd)
        return StringBuilder()
                .append(localeDecimalValue)
                .append(" ")
                .append(Utils.replaceCurrencySymbols(currency.symbol))
                .toString()
    }

    /**
     * Ignores the response and returns a one-element list holding a NoLimitToShowState with three
     * fixed strings. It is used whenever the "RU" list is absent or empty.
     */
    private fun tengeStub(response: GetActualLimitsResponse): List<LimitsState> {
        return listOf(LimitsState.NoLimitToShowState(LimitsState.NoLimitToShowState.NoLimitToShowItems().apply {
            add(NoLimitToShow(
                    "Раздел для счета в тенге находится в разработке",
                    "Функция доступна в рублях, долларах и евро",
                    "Подробнее о идентификации"))
        }, false, null))
    }

    /**
     * Adds a not-configured placeholder (isNotConfigured = true, no amounts) for each of
     * TURNOVER_DAILY and TURNOVER_MONTHLY that is absent from the DTO list, daily before monthly.
     * For example, a list holding only TURNOVER_MONTHLY yields just the daily placeholder, and a
     * list holding both yields an empty list.
     */
    private fun addTurnoverPlaceholders(limitList: List<LimitDto>) = mutableListOf<LimitsState.DataLimitsState>().apply {
        val existingDailyTurnoverLimit = limitList.firstOrNull { it.type == LimitType.TURNOVER_DAILY }
        if (existingDailyTurnoverLimit == null) {
            this.add(LimitsState.TurnoverDailyLimit(LimitsState.TurnoverDailyLimit.TurnoverDailyLimitItems().apply {
                add(PersonalTurnoverLimitHolder.TurnoverLimitData(
                        type = LimitType.TURNOVER_DAILY,
                        title = "Суточный лимит",
                        limitText = "Установите свой лимит на операции",
                        isNotConfigured = true))
            }, false, null))
        }

        val existingMonthlyTurnoverLimit = limitList.firstOrNull { it.type == LimitType.TURNOVER_MONTHLY }
        if (existingMonthlyTurnoverLimit == null) {
            this.add(LimitsState.TurnoverMonthlyLimit(LimitsState.TurnoverMonthlyLimit.TurnoverMonthlyLimitItems().apply {
                add(PersonalTurnoverLimitHolder.TurnoverLimitData(
                        type = LimitType.TURNOVER_MONTHLY,
                        title = "Месячный лимит",
                        limitText = "Установите свой лимит на операции",
                        isNotConfigured = true))
            }, false, null))
        }
    }

}
