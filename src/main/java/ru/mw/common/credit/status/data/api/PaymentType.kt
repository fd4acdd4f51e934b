/*
 * Serializable enum of two payment kinds, CREDIT and INTEREST, encoded by name.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentType {
    CREDIT,
    INTEREST
}
