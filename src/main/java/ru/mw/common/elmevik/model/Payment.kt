/*
 * Holds one payment: its two ids, the method used, the sum and extra string fields.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

/**
 * The generated serializer uses the property names as keys.
 */
@Serializable
data class Payment(
    val id: String,
    val generatedPaymentId: String,
    val paymentMethod: PaymentMethod,
    val sum: ElmevikMoneyDto,
    val fields: Map<String, String>
)
