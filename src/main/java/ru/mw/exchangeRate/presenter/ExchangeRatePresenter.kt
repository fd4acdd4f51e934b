/*
 * Turns the repository's exchange rates into list items for ExchangeRateView as an MVI state
 * stream. When the first view binds, the presenter dispatches a UnitSupplier action, and
 * bindActions switches each such action to a fresh repository load. The stream opens with a
 * loading state of placeholder rows. Each loaded ExchangeRate becomes a title followed by one row
 * per listed currency that is quoted both ways against RUB, with prices given per a fixed unit
 * count. Any failure becomes an error state with no data.
 */
package ru.mw.exchangeRate.presenter

import exchangerate.ExchangeRateRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import javax.inject.Inject
import app.marker2.RuntimeMarkerB
import ru.mw.R
import ru.mw.exchangeRate.view.ExchangeRateView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.objects.ExchangeRate
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable

@RuntimeMarkerB
class ExchangeRatePresenter @Inject constructor(
        private val exchangeRateModel: ExchangeRateRepository): MviPresenter<ExchangeRateView, ExchangeRatePresenter.ExchangeRateViewState>() {

    private val rubCurrency = Currency.getInstance("RUB")
    private val kztCurrency = Currency.getInstance("KZT")
    private val usdCurrency = Currency.getInstance("USD")
    private val eurCurrency = Currency.getInstance("EUR")
    private val cnyCurrency = Currency.getInstance("CNY")
    private val uzsCurrency = Currency.getInstance("UZS")
    private val tryCurrency = Currency.getInstance("TRY")
    private val amdCurrency = Currency.getInstance("AMD")
    /**
     * Display order of currencies, each paired with the unit count its prices cover, e.g. 1000 for
     * UZS and 1 for USD.
     */
    private val ratePairs = listOf(
            Pair(kztCurrency, 100),
            Pair(usdCurrency, 1),
            Pair(eurCurrency, 1),
            Pair(cnyCurrency, 1),
            Pair(uzsCurrency, 1000),
            Pair(tryCurrency, 1),
            Pair(amdCurrency, 100)
    )

    /**
     * Listed currencies get their own flag drawable; any other currency falls back to the grey
     * flag.
     */
    private fun getFlagResource(foreignCurrency: Currency): Int {
        return when (foreignCurrency) {
            kztCurrency -> R.drawable.exchange_kzt_flag
            usdCurrency -> R.drawable.exchange_usa_flag
            eurCurrency -> R.drawable.exchange_eur_flag
            cnyCurrency -> R.drawable.exchange_cny_flag
            uzsCurrency -> R.drawable.exchange_uzs_flag
            tryCurrency -> R.drawable.exchange_try_flag
            amdCurrency -> R.drawable.exchange_amd_flag
            else -> R.drawable.exchange_grey_flag
        }
    }

    /**
     * Title first, then every row in ratePairs order. The loop adds all rows but the last and the
     * guarded line adds the last one, so an empty row list yields only the title.
     */
    private fun buildRateItems(exchangeRate: ExchangeRate): List<Diffable<Any>> {
        val items = mutableListOf<Diffable<Any>>(Title())
        val exchangeDataList = buildExchangeItems(exchangeRate)
        for (i in 0 until exchangeDataList.size - 1) items += exchangeDataList[i]
        if (exchangeDataList.isNotEmpty()) items += exchangeDataList[exchangeDataList.size - 1]
        return items
    }

    /**
     * Drops currencies missing a rate in either direction, since buy reads RUB to foreign and sale
     * reads foreign to RUB.
     */
    private fun buildExchangeItems(exchangeRate: ExchangeRate): List<ExchangeData> =
            ratePairs
                    .filter {
                        exchangeRate.hasRate(rubCurrency, it.first) &&
                                exchangeRate.hasRate(it.first, rubCurrency)
                    }
                    .map {
                        // Buy is unit divided by rate(RUB, foreign), half-even to 2 places, e.g.
                        // unit 100 over rate 4 gives 25.00; a zero rate throws
                        // ArithmeticException, which loadRates turns into the error state.
                        val buyRate = BigDecimal(it.second).divide(
                                exchangeRate.getRate(rubCurrency, it.first),
                                2, RoundingMode.HALF_EVEN)
                        // Sale is rate(foreign, RUB) times unit at the same rounding, e.g. 0.2
                        // times 1000 gives 200.00.
                        val saleRate = exchangeRate.getRate(it.first, rubCurrency)
                                .multiply(BigDecimal(it.second))
                                .setScale(2, RoundingMode.HALF_EVEN)

                        ExchangeData(getFlagResource(it.first),
                                it.first,
                                Utils.formatDecimal(buyRate),
                                Utils.formatDecimal(saleRate),
                                it.second)
                    }

    /**
     * Title placeholder plus three row placeholders, shown until the first load finishes.
     */
    private fun placeholderItems(): List<Diffable<Any>> = listOf(TitlePlaceholder(), ExchangeDataPlaceholder(),
            ExchangeDataPlaceholder(), ExchangeDataPlaceholder())

    override fun getMviView(): MviPresenter.MviView<ExchangeRateViewState> {
        return mView as MviPresenter.MviView<ExchangeRateViewState>
    }

    /**
     * Each UnitSupplier dispatched here starts a new load through bindActions.
     */
    fun requestLoading() = dispatch(ExchangeRateView.UnitSupplier())

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Loads on first bind, so the screen fills without any user action.
        requestLoading()
    }

    override fun bindActions() {
        // switchMap drops a load still in flight when a new request arrives. The placeholder state
        // is emitted once on subscription and not again before later reloads.
        val requestItems: Observable<ExchangeRateViewState> = bindAction(ExchangeRateView.UnitSupplier::class.java)
                .switchMap(this::loadRates)
                .startWith(ExchangeRateViewState(placeholderItems(), true, null))

        mergeActions(requestItems)
    }

    /**
     * onErrorReturn comes after both maps, so a failure in fetching or in building rows ends only
     * this load with an error state. Results are delivered on the Android main thread.
     */
    private fun loadRates(unit: ExchangeRateView.UnitSupplier): ObservableSource<ExchangeRateViewState> {
        return exchangeRateModel.getExchangeRates()
                .map { buildRateItems(it) }
                .map { items -> toViewState(items) }
                .onErrorReturn { e -> toErrorState(e) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun toViewState(items: List<Diffable<Any>>): ExchangeRateViewState = ExchangeRateViewState(items, false, null)

    private fun toErrorState(error: Throwable): ExchangeRateViewState = ExchangeRateViewState(null, false, error)

    /**
     * data is null in the error state, and isLoading is true only in the placeholder state.
     */
    data class ExchangeRateViewState(
            val data: List<Diffable<Any>>?,
            override val isLoading: Boolean,
            override val error: Throwable?
    ) : LoadState(isLoading, error)
}
