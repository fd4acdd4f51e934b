/*
 * Serializable transaction record that keeps amount and status as strings.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.Serializable

/**
 * A missing redirectUrl decodes as null and a missing trnWithSubscription as false.
 */
@Serializable
data class TransactionInfo(
    val trnId: String,
    val amount: String,
    val status: String,
    val merchantName: String?,
    val redirectUrl: String? = null,
    val trnWithSubscription: Boolean = false
)
