/*
 * In CommissionEvaluator it runs last, so its answer, LOCAL with a commission or COMPLEX, is the
 * final result whenever the earlier strategies all return LOCAL.
 */
package ru.mw.sinaprender.commission;

import java.math.BigDecimal;

import app.payments.PaymentMethod2;
import ru.mw.payment.Commission;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;

/**
 * Gives a local commission from a ELMEVIK payment method when it can compute one and the terms are
 * not complex; otherwise COMPLEX.
 */
public class PaymentMethodCommission  implements CommissionStrategy{
    private TermsFooterField terms;

    public PaymentMethodCommission(TermsFooterField terms, PaymentMethod2 paymentMethod){
        this.terms = terms;
        this.paymentMethod = paymentMethod;
    }

    private PaymentMethod2 paymentMethod;

    @Override
    public CommissionResult getReult() {

        // A missing sum is passed to the payment method as null rather than zero.
        BigDecimal sum = terms.getSum() == null ? null : terms.getSum().getSum();
        Commission sumCommission = TermsFooterField.convertCommission(terms.getTerms().getCommission());
        // getCommission is called twice, once here as the null test and once for the result below.
        if (paymentMethod instanceof ELMEVIKPaymentMethod && (((ELMEVIKPaymentMethod) paymentMethod).getCommission(sumCommission, sum) != null)
                && !terms.getTerms().isComplexCommission()) {

            return new CommissionResult(((ELMEVIKPaymentMethod) paymentMethod).getCommission(sumCommission, sum),
                    CommissionResult.ResultType2.LOCAL);
        } else {
            // Non-ELMEVIK methods always land here.
            return new CommissionResult(CommissionResult.ResultType2.COMPLEX);
        }
    }
}
