package ru.mw.pelnelin.postpay.view

import java.math.BigDecimal
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.RefillStatusValue

/**
 * Holds only the refill status and amount. fromPayment unwraps both from the payment DTO's value
 * wrappers, and data class equality compares these two fields.
 */
data class PelneLinPostPayViewState(
    val status: RefillStatusValue,
    val amount: BigDecimal
) {
    companion object {
        fun fromPayment(payment: PaymentDTO): PelneLinPostPayViewState {
            return PelneLinPostPayViewState(payment.refillStatus.value, payment.refillAmount.value)
        }
    }
}
