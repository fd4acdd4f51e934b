/*
 * Serializable set of payment method choices, written by constant name.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethod {
    CARD,
    SBP,
    QIWI_WALLET
}
