/*
 * Decides how a bill can be paid quickly and builds display models for bill lists and a
 * placeholder balance. getFastPayVariant finds the wallet balance in the default currency of the
 * account's country, then picks a variant. A bill without a sum opens the payment screen. If
 * isTopUpRequired finds funds short (converting with exchange rates when currencies differ), a
 * remote query of payment sources is reduced by mapSourcesToVariant to card or top-up.
 * buildPaymentSection and createStubState share no state with it.
 */
package ru.mw.main.util

import android.accounts.Account
import android.content.Context
import app.banner.BalanceMainEntity
import app.banner.BalanceMainList
import app.banner.BillEntity
import app.banner.BillListItem
import app.banner.BillsList
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Currency
import java.util.Stack
import app.payments.PaymentMethod2.PaymentMethodType
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.CountryRegistry
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2
import ru.mw.generic.QiwiApplication
import ru.mw.main.ContentState
import ru.mw.moneyutils.Money2
import ru.mw.objects.Balance
import ru.mw.objects.Bill
import ru.mw.objects.ExchangeRate
import ru.mw.objects.UserBalances
import ru.mw.payment.fragments.BillPaymentFragment
import ru.mw.repositories.ExchangeRate.ExchangeRateLoader
import ru.mw.jalvanex.TermsSources
import ru.mw.sinaprender.foosinap.DualElmevikApi
import ru.mw.utils.rx.ResultTransformer

/**
 * Вспомогательный класс для логики быстрой оплаты счетов
 */
object BillFastPayHelper {
    /**
     * Result of getFastPayVariant: PAYMENT_SCREEN for bills without a sum, PAY when funds suffice
     * or cannot be checked, PAY_WITH_CARD or TOP_UP when funds are short.
     */
    enum class FastPayVariant {
        PAY_WITH_CARD, TOP_UP, PAY, PAYMENT_SCREEN
    }

    /**
     * Исключение, передающее код ошибки вместе с сообщением
     */
    class CodedException(message: String, val code: String) : Throwable(message)

    /**
     * Fallback when exchange rates fail: returning false treats the balance as sufficient, so
     * getFastPayVariant then yields PAY.
     */
    private fun onRateError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * pair.first is a count used independently of the list size, and every bill used needs
     * non-null money.money or the map throws. Example: count 5 with 5 bills gives 3 Bill items
     * plus PlaceholderItem and false; count 2 with 2 bills gives 2 items and true; count 3 gives
     * all items and false.
     */
    fun buildPaymentSection(pair: Pair<Int, List<BillEntity>>): BillsList? {
        if (pair.second.isEmpty()) return null
        val paySourceIds = Stack<String>()
        val itemsList = ArrayList<BillListItem>()

        val text = pair.first

        // With a count above 3, only the first 3 bills are shown, followed by a placeholder.
        val isNotFullList = if (text > 3) {
            pair.second.take(3).forEach {
                // A missing logo still pushes an entry, so paySourceIds holds one element per
                // listed bill.
                paySourceIds.push(it.provider.logoUrl ?: "")
            }

            itemsList.addAll(
                pair.second.take(3)
                    .map {
                        BillListItem.Bill(
                            it.id,
                            it.provider.shortName,
                            it.provider.logoUrl,
                            it.money!!.money!!,
                            it.legacyBill
                        )
                    }
            )

            itemsList.add(
                BillListItem.PlaceholderItem
            )

            false

        } else {
            pair.second.forEach {
                paySourceIds.push(it.provider.logoUrl ?: "")
            }

            itemsList.addAll(
                pair.second
                    .map {
                        BillListItem.Bill(
                            it.id,
                            it.provider.shortName,
                            it.provider.logoUrl,
                            it.money!!.money!!,
                            it.legacyBill
                        )
                    }
            )

            if (text < 3) {
                true
            } else {
                false
            }
        }

        return BillsList(
            text,
            isNotFullList,
            paySourceIds,
            itemsList
        )
    }

    /**
     * Builds one zero-RUB entry with the id "stub_balance" inside a single BalanceMainList.
     */
    fun createStubState(): ContentState.BalanceState {
        val mainBalanceList = ContentState.BalanceState.BalanceList()
        val stubList = ArrayList<BalanceMainEntity>()
        stubList.add(
            BalanceMainEntity(
                "stub_balance",
                643,
                Money2(Currency.getInstance("RUB"), BigDecimal(0)),
                false,
                isLocal = false
            )
        )
        mainBalanceList.add(BalanceMainList(stubList))
        return ContentState.BalanceState(
            mainBalanceList,
            true,
            null
        )

    }

    fun getFastPayVariant(
        context: AuthenticatedApplication,
        account: Account,
        bill: Bill
    ): Observable<FastPayVariant> {
        val countryRegistry = CountryRegistry.getInstance(context)
        val phoneNumberUtils = PhoneNumberUtils2.getInstance(context)
        // Throws if the registry has no country for the account's phone country code; that
        // country's default currency selects which wallet balance is checked.
        val country = countryRegistry.get(phoneNumberUtils.getCountryCode(account))!!
        val currency = country.defaultCurrency
        // The passed application must be a QiwiApplication, or the cast throws.
        val userBalances = UserBalances.getInstance(context as QiwiApplication)
        val defaultBalance = userBalances.getQiwiBalanceForCurrency(currency)

        // A null balance or balance sum skips the funds check and falls through to PAY; errors
        // from the remote source lookup map to TOP_UP.
        return if (bill.amount == null || bill.amount.sum == null) {
            // Открыть экран оплаты
            Observable.just(FastPayVariant.PAYMENT_SCREEN)
        } else if (defaultBalance != null && defaultBalance.sum != null
            && isTopUpRequired(bill, defaultBalance, context, account)
        ) {
            // Если недостаточно средств
            RxJavaInterop.toV2Observable(
                DualElmevikApi(account)
                    .getTermsSources(bill.fromProviderId.toString(), "default")
                    .compose(ResultTransformer())
                    .map { termsSources -> mapSourcesToVariant(userBalances, termsSources) }
            ).onErrorReturnItem(FastPayVariant.TOP_UP)
        } else {
            // Когда достаточно средств
            Observable.just(FastPayVariant.PAY)
        }
    }

    private fun isTopUpRequired(
        bill: Bill,
        defaultBalance: Balance,
        context: Context,
        account: Account
    ): Boolean {
        val defaultCurrency = defaultBalance.currency
        if (defaultCurrency != bill.amount.currency) {
            // With differing currencies, this blocks the calling thread until the first
            // exchange-rate emission, loaded on the io scheduler.
            return RxJavaInterop.toV2Observable(ExchangeRateLoader.getExchangeRates(account, context, false))
                .subscribeOn(Schedulers.io())
                .map { it: ExchangeRate ->
                    isTopUpRequiredAtRate(
                        defaultCurrency,
                        bill,
                        defaultBalance,
                        it
                    )
                }
                .onErrorReturn { it: Throwable -> onRateError(it) }
                .blockingFirst()
        } else {
            // Top-up is needed only when the bill is strictly larger: bill 150 against balance 100
            // gives true, 100 against 100 gives false.
            return bill.qiwiAmount.sum.compareTo(defaultBalance.sum) > 0
        }
    }

    /**
     * Converts the bill's qiwiAmount with the loaded rate and the wallet currency, then applies
     * the same strict comparison.
     */
    private fun isTopUpRequiredAtRate(
        defaultCurrency: Currency,
        bill: Bill,
        defaultBalance: Balance,
        it: ExchangeRate
    ): Boolean {
        return it.convert(defaultCurrency, bill.qiwiAmount).sum.compareTo(defaultBalance.sum) > 0
    }

    private fun mapSourcesToVariant(
        userBalances: UserBalances,
        termsSources: TermsSources
    ): FastPayVariant {
        val paymentMethods = termsSources.getSources(userBalances)
        BillPaymentFragment.removeUnavailableMethods(paymentMethods)
        // The first BANK_CARD method left after removeUnavailableMethods gives PAY_WITH_CARD;
        // without one the result falls back to TOP_UP.
        for (paymentMethod in paymentMethods) {
            if (paymentMethod.paymentMethodType == PaymentMethodType.BANK_CARD) {
                return FastPayVariant.PAY_WITH_CARD
            }
        }
        return FastPayVariant.TOP_UP
    }
}
