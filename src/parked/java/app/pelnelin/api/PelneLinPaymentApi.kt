package app.pelnelin.api

import ca.a_2
import ca.f_2
import ca.p_2
import ca.s_2
import io.reactivex.b0_2
import ru.mw.pelnelin.data.entity.CalculateCommissionDTO
import ru.mw.pelnelin.data.entity.CommissionDTO
import ru.mw.pelnelin.data.entity.InitiatePaymentRequestDTO
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.PutAcquirerDataRequestDTO

interface PelneLinPaymentApi {

    /**
     * This path is shared with initiatePayment, and every payment path sits under its posUid.
     */
    @f_2("/payin-pelnelin-qw-refill/v1/pos/{posUid}/payments/{paymentUid}")
    fun getPayment(
        @s_2("posUid") posId: String,
        @s_2("paymentUid") paymentUid: String
    ): b0_2<PaymentDTO>

    @p_2("/payin-pelnelin-qw-refill/v1/pos/{posUid}/payments/{paymentUid}/acquirer-data")
    fun putAcquirerData(
        @s_2("posUid") posId: String,
        @s_2("paymentUid") paymentUid: String,
        @a_2 request: PutAcquirerDataRequestDTO
    ): b0_2<PaymentDTO>

    /**
     * The caller supplies paymentUid in the path, so the id must exist before the payment is
     * initiated.
     */
    @p_2("/payin-pelnelin-qw-refill/v1/pos/{posUid}/payments/{paymentUid}")
    fun initiatePayment(
        @s_2("posUid") posId: String,
        @s_2("paymentUid") paymentUid: String,
        @a_2 request: InitiatePaymentRequestDTO
    ): b0_2<PaymentDTO>

    /**
     * This call depends only on posUid, not on any paymentUid, so commission can be calculated
     * before a payment exists.
     */
    @p_2("/payin-pelnelin-qw-refill/v1/pos/{posUid}/commission-calculations")
    fun calculateCommission(
        @s_2("posUid") posId: String,
        @a_2 request: CalculateCommissionDTO
    ): b0_2<CommissionDTO>
}
