package payments

import io.reactivex.b0_2
import ru.mw.pelnelin.data.entity.CommissionDTO
import ru.mw.pelnelin.data.entity.MoneyDTO
import ru.mw.pelnelin.data.entity.PaymentDTO

/**
 * Each call returns a b0_2 with the server's reply; paymentUid ties calls to one payment.
 */
interface PaymentRepository {

    fun getPayment(posId: String, paymentUid: String): b0_2<PaymentDTO>

    fun calculateCommission(posId: String, amount: MoneyDTO): b0_2<CommissionDTO>

    /**
     * Attaches the acquirer's payment id to an existing payment.
     */
    fun putAcquirerData(
        posId: String,
        paymentUid: String,
        acquirerPaymentId: String
    ): b0_2<PaymentDTO>

    fun initiatePayment(posId: String, paymentUid: String, amount: MoneyDTO): b0_2<PaymentDTO>
}
