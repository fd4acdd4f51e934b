/*
 * Request body for granting pull-withdraw permission, serialized with kotlinx.serialization. The
 * Money amount goes through MoneySerializer, and the other fields are sent as given.
 */
package ru.mw.common.sbp.me2meOutgoing.api

import kotlinx.serialization.Serializable

import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

@Serializable
data class GrantMe2MePullWithdrawPermission(
    @Serializable(with = MoneySerializer::class)
    val amount: Money,
    val receiverSbpMemberId: String,
    val operationId: String,
    val operationTimestampMillis: Long,
    val enableNonAcceptanceWithdraw: Boolean
)
