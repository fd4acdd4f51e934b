/*
 * Holds the data for an outgoing me2me transfer, parsed from a string map by fromMap. Amount and
 * currency stay private and are exposed only as a lazily built ElmevikMoneyDto.
 */
package ru.mw.common.sbp.me2meOutgoing

import java.util.HashMap

import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

data class Me2meOutgoingSetting(
        private val amount: Double,
        private val currency: String,
        val receiverSbpMemberId: String,
        val operationId: String,
        val operationTimestampMillis: Long,
) {

    /**
     * Built once on first access and then reused.
     */
    val elmevikMoney by lazy {
        ElmevikMoneyDto(amount, currency)
    }

    companion object {
        fun fromMap(map: HashMap<String, String>): Me2meOutgoingSetting? { return Me2meOutgoingSetting(
                amount = map["amount"]?.toDoubleOrNull() ?: return null,
                currency = map["currency"] ?: return null,
                operationId = map["operationId"] ?: return null,
                receiverSbpMemberId = map["receiverSbpMemberId"] ?: return null,
                operationTimestampMillis = map["operationTimestampMillis"]?.toLongOrNull() ?: return null,
        ) }
    }
}
