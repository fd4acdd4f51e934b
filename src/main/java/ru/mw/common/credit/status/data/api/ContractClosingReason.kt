/*
 * Names the reasons a contract can close, serialized by constant name.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable
enum class ContractClosingReason {
    CANCELED,
    REPAID,
    CREDIT_CONDITION_NOT_FOUND,
    PAYMENT_FAILED,
    UNKNOWN
}
