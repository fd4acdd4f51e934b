/*
 * Contract for giving payments and repeat payments ids by content, releasing those ids, and
 * setting the provider id used in logs.
 */
package ru.mw.payment.storage

import ru.mw.jalvanex.payment.Payment
import ru.mw.jalvanex.payment.RepeatPayment

interface TxnIdStore {
    fun clear()
    fun releasePayment(payment: Payment)
    fun releaseRepeatPayment(repeatPayment: RepeatPayment?)
    fun assignPaymentId(payment: Payment): Payment
    fun setProviderId(providerId: String?)
    fun assignRepeatPaymentId(repeatPayment: RepeatPayment?): RepeatPayment?
}
