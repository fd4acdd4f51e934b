/*
 * Serializable holder for a purchase's single total amount, stored under the serialized name
 * "total".
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

@Serializable
data class PurchaseTotals(
    @SerialName("total")
    val total: ElmevikMoneyDto
)
