package payments

import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.CommissionDTO
import ru.mw.pelnelin.data.entity.MoneyDTO
import ru.mw.pelnelin.data.entity.PaymentDTO

/**
 * Each call returns a Observable with the server's reply; paymentUid ties calls to one payment.
 */
interface PaymentRepository {

    fun getPayment(posId: String, paymentUid: String): Observable<PaymentDTO>

    fun calculateCommission(posId: String, amount: MoneyDTO): Observable<CommissionDTO>

    /**
     * Attaches the acquirer's payment id to an existing payment.
     */
    fun putAcquirerData(
        posId: String,
        paymentUid: String,
        acquirerPaymentId: String
    ): Observable<PaymentDTO>

    fun initiatePayment(posId: String, paymentUid: String, amount: MoneyDTO): Observable<PaymentDTO>
}
