/*
 * Rule that treats provider PRICEE_PROVIDER as the exception. That provider's terms stay untouched
 * and its form gets card validation. Every other provider's terms are marked complex, and their
 * forms get no delegate. Commissions always come from CommissionProvider.
 */
package app.commission.terms

import app.payments.PaymentMethod2
import jalvitra.CommissionProvider
import ru.mw.jalvanex.Terms
import ru.mw.sinaprender.commission.CommissionStrategy
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.hack.DeepLinkRouter
import ru.mw.sinaprender.hack.bydefault.CardValidationDelegate

class ComplexCommissionRule : CommissionRule {

    override fun applyTerms(terms: Terms) {
        // The match is on the exact id. Terms with id 20175 keep whatever complex flag they
        // already had, while id 20176 or any other id is set to true.
        when (terms.id) {
            PRICEE_PROVIDER -> {
                // pass
            }
            else -> {
                // алгоритм с любым провайдером
                terms.setIsComplexCommission(true)
            }
        }
    }
    override fun applyFormContext(formContext: DeepLinkRouter.DeepLinkResult) {
        // This is the inverse of applyTerms: only provider 20175 receives a
        // CardValidationDelegate. Other providers get none here, unlike in DefaultCommissionRule,
        // which adds one for every provider.
        when (formContext.providerId) {
            PRICEE_PROVIDER -> {
                formContext.addDelegate(
                    CardValidationDelegate()
                )
            }
            else -> {
                // pass
            }
        }
    }
    override fun getFlagValue() = "true"

    override fun createCommission(
        termsData: TermsFooterField?,
        cardNumber: String?,
        currentPaymentMethod: PaymentMethod2?
    ): CommissionStrategy {
        return CommissionProvider(termsData, cardNumber, currentPaymentMethod)
    }

    companion object {
        private const val PRICEE_PROVIDER = 20175L
    }
}
