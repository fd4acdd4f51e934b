/*
 * Chooses how a payment's commission is shown from the selected payment method, the entered card
 * number and the terms footer data. getReult returns LOCAL for methods other than an added or
 * unlinked card, and CLOSE when such a card has no number yet. It returns a locally computed LOCAL
 * result for an unlinked ELMEVIK card under terms id 20175, and COMPLEX otherwise.
 */
package jalvitra

import android.text.TextUtils
import app.payments.AddCardMethod
import app.payments.PaymentMethod2
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod
import ru.mw.sinaprender.commission.CommissionResult
import ru.mw.sinaprender.commission.CommissionStrategy
import ru.mw.sinaprender.entity.termssources.TermsFooterField

/**
 * Provide commission rule
 *
 */
class CommissionProvider(
        private val termsData: TermsFooterField?
        , private val cardNumber: String?
        , private val currentPaymentMethod: PaymentMethod2?
) : CommissionStrategy {

    override fun getReult(): CommissionResult {
        var result: CommissionResult
        val paymentMethod = currentPaymentMethod
        // && binds tighter than ||, so any AddCardMethod enters here, but a ELMEVIKPaymentMethod
        // enters only when its raw type is UnlinkedCard.
        if (paymentMethod is AddCardMethod || paymentMethod is ELMEVIKPaymentMethod
                && (paymentMethod as ELMEVIKPaymentMethod).getRawType() == "UnlinkedCard") {


            // TextUtils.isEmpty treats null and "" alike, so a missing card number also yields
            // CLOSE.
            if (!TextUtils.isEmpty(cardNumber)) {
                var isMir = termsData!=null && termsData.terms!=null && termsData.terms!!.id!=null && termsData.terms!!.id==20175L
                // An AddCardMethod with these same terms still falls through to COMPLEX. Only the
                // unlinked ELMEVIK method computes the commission locally.
                if (isMir && paymentMethod is ELMEVIKPaymentMethod) {
                    // sum may be null here and is passed to getCommission as is.
                    val sum = termsData?.sum?.sum
                    val commission = TermsFooterField.convertCommission(termsData!!.terms!!.commission)
                    result = CommissionResult(
                            (paymentMethod as ELMEVIKPaymentMethod).getCommission(commission, sum)
                            , CommissionResult.ResultType2.LOCAL)
                } else {
                    result = CommissionResult(CommissionResult.ResultType2.COMPLEX)
                }
            } else {
                result = CommissionResult(CommissionResult.ResultType2.CLOSE)
            }
        } else {
            // Also reached when currentPaymentMethod is null, because both is checks are false for
            // null.
            result = CommissionResult(CommissionResult.ResultType2.LOCAL)
        }
        return result
    }


}
