/*
 * Gives each payment and repeat payment a transaction id keyed by its hashWithoutId, so items with
 * the same hash get the same id until released or cleared. Ids are kept in concurrent maps and
 * come from a synchronized generator shared by both kinds of payment. When an id already exists
 * for a hash, a log message carries the current provider id and a per-hash reuse count. Releasing
 * removes one hash's id, and clear drops every id and the provider id.
 */
package ru.mw.payment.storage

import java.util.concurrent.ConcurrentHashMap
import ru.mw.qlogger.Logger2
import ru.mw.jalvanex.payment.Payment
import ru.mw.jalvanex.payment.RepeatPayment

class TxnIdGenerator(val logger: Logger2) : TxnIdStore {

    private val paymentIds = ConcurrentHashMap<Int, String>()
    private val reuseCounts = ConcurrentHashMap<Int, Int>()

    private var providerId: String? = null

    private var lastGeneratedId = 0L

    @Synchronized
    private fun nextGeneratedId(): String {
        // Keeps ids strictly increasing within the same millisecond: if the clock reads 1000 and
        // the last id was 1000, the next id is 1001.
        lastGeneratedId = maxOf(System.currentTimeMillis(), lastGeneratedId + 1)
        return lastGeneratedId.toString()
    }

    /**
     * Counts start at 1 on a hash's first reuse and grow by one after that; neither clear nor
     * release resets them, so the count continues across releases.
     */
    private fun nextReuseCount(hash: Int): Int =
        reuseCounts.merge(hash, 1) { previous, increment -> previous + increment } ?: 1

    // Reports a reuse when an id already exists for this hash, then returns the stored or a new id
    private fun getOrCreatePaymentId(hash: Int, onReused: () -> Unit): String {
        if (paymentIds.containsKey(hash)) {
            onReused()
        }
        // A new id is the current time in milliseconds as a decimal string, raised above the last one.
        return paymentIds.getOrPut(hash) { nextGeneratedId() }
    }

    override fun clear() {
        // Reuse counts are left in place here.
        paymentIds.clear()
        providerId = null
    }

    override fun releasePayment(payment: Payment) {
        paymentIds.remove(payment.hashWithoutId())
    }

    /**
     * A null repeat payment is ignored.
     */
    override fun releaseRepeatPayment(payment: RepeatPayment?) {
        payment?.let { paymentIds.remove(it.hashWithoutId()) }
    }

    override fun assignPaymentId(payment: Payment): Payment {
        val key = payment.hashWithoutId()
        payment.setGeneratedPaymentId(getOrCreatePaymentId(key) {
            logger.logMessage("TxnIdGenerator Payment Id Reused", mapOf(
                    "providerId" to (providerId ?: "null"),
                    "count" to nextReuseCount(key).toString()
                  )
            )
        })
        return payment
    }

    override fun setProviderId(providerId: String?) {
        this.providerId = providerId
    }

    override fun assignRepeatPaymentId(repeatPayment: RepeatPayment?): RepeatPayment? =
            repeatPayment?.apply {
                val key = repeatPayment.hashWithoutId()
                setPaymentId(getOrCreatePaymentId(key) {
                    logger.logMessage("TxnIdGenerator Repeat Id Reused", mapOf(
                            "providerId" to (this@TxnIdGenerator.providerId ?: "null"),
                            "count" to nextReuseCount(key).toString()
                          )
                    )
                })
            }
}
