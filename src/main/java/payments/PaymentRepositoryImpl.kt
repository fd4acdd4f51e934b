/*
 * Implements PaymentRepository by forwarding each call to PelneLinPaymentApi with the same posId.
 * The instance lives in PelneLinScope and comes from its @Bindable constructor. Replies are
 * neither cached nor mapped, so emissions and errors come straight from the API's Observables.
 */
package payments

import io.reactivex.Observable
import app.di2.Bindable
import app.pelnelin.di.PelneLinScope
import app.pelnelin.api.PelneLinPaymentApi
import ru.mw.pelnelin.data.entity.CalculateCommissionDTO
import ru.mw.pelnelin.data.entity.CommissionDTO
import ru.mw.pelnelin.data.entity.InitiatePaymentRequestDTO
import ru.mw.pelnelin.data.entity.MoneyDTO
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.PutAcquirerDataRequestDTO

/**
 * Pass-through to PelneLinPaymentApi that wraps plain arguments into the request DTOs the API
 * expects.
 */
@PelneLinScope
class PaymentRepositoryImpl @Bindable constructor(
    private val paymentApi: PelneLinPaymentApi,
) : PaymentRepository {

    /**
     * Both ids pass through unchanged; there is no request body to build.
     */
    override fun getPayment(posId: String, paymentUid: String): Observable<PaymentDTO> {
        return paymentApi.getPayment(posId, paymentUid)
    }

    override fun calculateCommission(posId: String, amount: MoneyDTO): Observable<CommissionDTO> {
        // Only the amount is put into the CalculateCommissionDTO body; no paymentUid is involved
        // because commission is asked before a payment exists.
        return paymentApi.calculateCommission(posId, CalculateCommissionDTO(amount))
    }

    override fun putAcquirerData(
        posId: String,
        paymentUid: String,
        acquirerPaymentId: String
    ): Observable<PaymentDTO> {
        // posId and paymentUid stay as separate arguments; only acquirerPaymentId goes into the
        // request body.
        return paymentApi.putAcquirerData(
            posId,
            paymentUid,
            PutAcquirerDataRequestDTO(acquirerPaymentId)
        )
    }

    override fun initiatePayment(
        posId: String,
        paymentUid: String,
        amount: MoneyDTO
    ): Observable<PaymentDTO> {
        // The amount travels in an InitiatePaymentRequestDTO body, keyed by the same posId and
        // paymentUid used by the other calls.
        return paymentApi.initiatePayment(posId, paymentUid, InitiatePaymentRequestDTO(amount))
    }
}
