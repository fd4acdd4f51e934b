/*
 * Serializable model of the "static" variant of GetSbpC2bInfoResponse, carrying merchant and bank
 * details, a control sum and an optional amount.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

/**
 * Polymorphic decoding picks this class for the "static" discriminator; redirectUrl and amount may
 * be absent and then default to null, while comment must be present even if null.
 */
@Serializable
@SerialName("static")
data class StaticGetPaymentInfoResponse(
        override val merchantName: String,
        override val bankName: String,
        override val bankId: String,
        override val comment: String?,
        override val redirectUrl: String? = null,
        val controlSum: String,
        @Serializable(MoneySerializer::class)
        val amount: Money? = null
) : GetSbpC2bInfoResponse()
