/*
 * Holds the dynamic-QR variant of the C2B payment-info response. It is decoded polymorphically
 * through its sealed parent, and its amount is read by MoneySerializer.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer

/**
 * The discriminator "dynamic" selects this class when decoding the parent type, and qrType also
 * reports "dynamic" for it.
 */
@Serializable
@SerialName("dynamic")
data class DynamicGetPaymentInfoResponse(
    override val merchantName: String,
    override val bankName: String,
    override val bankId: String,
    override val comment: String?,
    override val redirectUrl: String? = null,
    val controlSum: String,
    @Serializable(with = MoneySerializer::class)
    val amount: Money,
    val subscriptionPurpose: String? = null,
    val isPaymentWithSubscription: Boolean
) : GetSbpC2bInfoResponse()
