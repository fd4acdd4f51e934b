/*
 * Static helpers for a payment form: building an amount range from per-currency limits, loading a
 * commission off the main thread, and turning payment methods into select items whose value is the
 * raw account id, with a new-account item when no method matches.
 */
package app.payment

import app.di.exchange2.ElmevikProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Currency
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.moneyutils.Money2
import ru.mw.payment.MoneyRange
import ru.mw.jalvanex.ComplexCommission
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod
import ru.mw.jalvanex.payment.PaymentSource
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.utils.Utils

class PaymentHelper {

    companion object Factory {

        fun createLimits(currency: Currency, amountLimits: Map<String, Terms.ElmevikLimits>): MoneyRange {
            // Limits are looked up by the currency's letter code, and the same entry supplies both
            // bounds.
            val from = BigDecimal(amountLimits[currency.currencyCode]?.min)
            val until = BigDecimal(amountLimits[currency.currencyCode]?.max)
            return MoneyRange(currency).apply {
                setRange(from, until)
            }
        }

        fun fetchCommission(fromSource: PaymentSource, toAmount: Money2, toAccount: String, repo: ElmevikProvider): Observable<ComplexCommission?> {
            // Subscription runs on the IO scheduler; errors are logged and still passed
            // downstream.
            return repo.getCommission(fromSource, toAmount, toAccount)
                .subscribeOn(Schedulers.io())
                .doOnError { Utils.logThrowable(it) }
        }

        fun findSourceItem(paymentCurrency: String, sources: List<ELMEVIKPaymentMethod>): SelectField.SelectItem {
            // The first method whose raw account id equals paymentCurrency wins; with no match, or
            // an empty list, a new-account item for that code is returned.
            return sources.find {
                rawAccountId(it) == paymentCurrency
            }?.let { toItem(it) }
                ?: newAccountItem(paymentCurrency)
        }

        fun newAccountItem(currencyAlpha: String): SelectField.SelectItem {
            // currencyAlpha is parsed with toInt, so a non-numeric string throws
            // NumberFormatException; the label uses that currency's display name and the value
            // stays the given code.
            return SelectField.SelectItem("Новый счет ${CurrencyUtils.getCurrencyFromNumeric(currencyAlpha.toInt()).displayName}", currencyAlpha)
        }

        fun rawAccountId(source: ELMEVIKPaymentMethod) = source.rawAccountId

        /**
         * Label is the method title and value its raw account id, matching the lookup in
         * findSourceItem.
         */
        fun toItem(source: ELMEVIKPaymentMethod) = SelectField.SelectItem(source.paymentMethodTitle, rawAccountId(source))
    }
}
