package ru.mw.sinaprender.commission;

import android.text.TextUtils;

import java.math.BigDecimal;

import app.payments.AddCardMethod;
import app.payments.PaymentMethod2;
import ru.mw.payment.Commission;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;

public class UnlinkedCardCommission implements CommissionStrategy {
    private String token;
    private TermsFooterField terms;
    private PaymentMethod2 paymentMethod;

    public UnlinkedCardCommission(TermsFooterField terms, String token, PaymentMethod2 paymentMethod) {
        this.terms = terms;
        this.token = token;
        this.paymentMethod = paymentMethod;
    }


    @Override
    public CommissionResult getReult() {
        // Applies only to an add-card method or a ELMEVIK method of raw type UnlinkedCard; any other
        // method passes on as LOCAL with no commission.
        if (paymentMethod instanceof AddCardMethod || (paymentMethod instanceof ELMEVIKPaymentMethod &&
                ((ELMEVIKPaymentMethod) paymentMethod).getRawType().equals("UnlinkedCard"))) {
            if (!TextUtils.isEmpty(token)) {
                BigDecimal sum = terms.getSum() == null ? null : terms.getSum().getSum();
                Commission sumCommission = TermsFooterField.convertCommission(terms.getTerms().getCommission());
                // Casts to ELMEVIKPaymentMethod, so an AddCardMethod reaching here must also be one.
                return new CommissionResult(((ELMEVIKPaymentMethod) paymentMethod).getCommission(sumCommission, sum),
                        CommissionResult.ResultType2.LOCAL);
            } else {
                // Without a token no commission can be given, so the result closes.
                return new CommissionResult(CommissionResult.ResultType2.CLOSE);
            }
        } else {
            return new CommissionResult(CommissionResult.ResultType2.LOCAL);
        }
    }
}
