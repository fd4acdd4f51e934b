/*
 * Contract for one commission variant: it adjusts Terms and the deep-link form context, reports a
 * flag string, and builds the CommissionStrategy for a payment from the same three nullable
 * inputs.
 */
package app.commission.terms

import app.payments.PaymentMethod2
import ru.mw.jalvanex.Terms
import ru.mw.sinaprender.commission.CommissionStrategy
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.hack.DeepLinkRouter

interface CommissionRule {
    fun applyTerms(terms: Terms)
    fun applyFormContext(formContext: DeepLinkRouter.DeepLinkResult)
    fun getFlagValue(): String
    fun createCommission(
        termsData: TermsFooterField?,
        cardNumber: String?,
        currentPaymentMethod: PaymentMethod2?,
    ): CommissionStrategy
}
