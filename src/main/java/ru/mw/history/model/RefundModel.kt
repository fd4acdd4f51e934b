/*
 * Calls the refund API for the signed-in account: one method asks whether a history item can be
 * refunded, the other requests the refund through cancelRefund. Request ids are kept per
 * transaction in memory, so they last only as long as this instance.
 */
package ru.mw.history.model

import androidx.collection.LongSparseArray
import app.history.item.SimpleHistoryItem
import java.util.UUID
import ru.mw.authentication.objects.AuthSession
import ru.mw.history.api.RefundApi
import ru.mw.history.model.entity.RefundStatus
import rx.Observable

class RefundModel(private val api: RefundApi, private val accountStorage: AuthSession) {

    private val refundUuidMap = LongSparseArray<String>()

    /**
     * Sends the item's transaction id, its amount as a plain string, currency, source and provider
     * ids and date, along with the account digits.
     */
    fun checkRefundAvailable(historyItem: SimpleHistoryItem): Observable<RefundStatus> {
        return api.getRefundAvailability(accountStorage.accountDigits,
                historyItem.txnId.toString(),
                historyItem.sum.amount.toPlainString(),
                historyItem.sum.currency,
                historyItem.source.id,
                historyItem.provider.id,
                historyItem.plainDate)
    }

    fun requestRefund(transactionId: Long) : Observable<Unit> {
        // Reuse the same request id for repeated attempts on one transaction
        if (refundUuidMap.get(transactionId) == null) {
            refundUuidMap.put(transactionId, UUID.randomUUID().toString())
        }
        return api.cancelRefund(accountStorage.accountDigits,
                transactionId.toString(),
                refundUuidMap.get(transactionId))
                .map { Unit }
    }

    companion object {
        val REFUND_AVAILABLE = "AVAILABLE"
    }
}
