/*
 * Decides card-based methods by the entered card code alone: a valid code makes the commission
 * COMPLEX, anything else closes it, and other methods are passed on.
 */
package ru.mw.sinaprender.commission;

import android.text.TextUtils;

import app.payments.CardMethod;
import app.payments.PaymentMethod2;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;

public class NewLinkedCardCommission implements CommissionStrategy {
    private String cardCode;
    private PaymentMethod2 paymentMethod;

    public NewLinkedCardCommission(String cardCode, PaymentMethod2 paymentMethod) {
        this.cardCode = cardCode;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public CommissionResult getReult() {
        // Card methods and ELMEVIK methods of raw type NewLinkedCard are decided here; others pass
        // on as LOCAL.
        if (paymentMethod instanceof CardMethod || (paymentMethod instanceof ELMEVIKPaymentMethod &&
                ((ELMEVIKPaymentMethod) paymentMethod).getRawType().equals("NewLinkedCard"))) {
            if (isValidCode(cardCode)) {
                return new CommissionResult(CommissionResult.ResultType2.COMPLEX);
            } else {
                return new CommissionResult(CommissionResult.ResultType2.CLOSE);
            }
        } else {
            return new CommissionResult(CommissionResult.ResultType2.LOCAL);
        }
    }

    private boolean isValidCode(String stringCode) {
        // A code counts as valid only with exactly three characters: "123" passes, while null,
        // empty or "12" fail; no digit check is made.
        return !TextUtils.isEmpty(stringCode) && stringCode.length() == 3;
    }
}
