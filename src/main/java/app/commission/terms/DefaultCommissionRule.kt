/*
 * Baseline rule: it leaves every Terms unchanged, adds a CardValidationDelegate to each form
 * context regardless of provider, reports "false", and builds UnlinkedCardCommission.
 */
package app.commission.terms

import app.payments.PaymentMethod2
import ru.mw.jalvanex.Terms
import ru.mw.sinaprender.commission.CommissionStrategy
import ru.mw.sinaprender.commission.UnlinkedCardCommission
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import ru.mw.sinaprender.hack.DeepLinkRouter
import ru.mw.sinaprender.hack.bydefault.CardValidationDelegate

class DefaultCommissionRule : CommissionRule {

    override fun applyTerms(terms: Terms) {
        // PASS
    }
    override fun applyFormContext(formContext: DeepLinkRouter.DeepLinkResult) {
        formContext.addDelegate(
            CardValidationDelegate()
        )
    }
    override fun getFlagValue() = "false"

    override fun createCommission(
        termsData: TermsFooterField?,
        cardNumber: String?,
        currentPaymentMethod: PaymentMethod2?
    ): CommissionStrategy {
        // Takes the same three inputs that ComplexCommissionRule hands to CommissionProvider; all
        // of them are nullable and are passed on unchecked.
        return UnlinkedCardCommission(termsData, cardNumber, currentPaymentMethod)
    }
}
