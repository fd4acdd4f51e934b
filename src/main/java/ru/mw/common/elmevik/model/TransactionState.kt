/*
 * Transaction states, each serialized as the string in its serial name.
 */
package ru.mw.common.elmevik.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TransactionState(
) {
    /**
     * Serial names equal the constant names; keep them when renaming a constant so existing values
     * still decode.
     */
    @SerialName("Accepted") Accepted,
    @SerialName("AwaitingSMSConfirmation") AwaitingSMSConfirmation,
    @SerialName("AwaitingURLConfirmation") AwaitingURLConfirmation,
    @SerialName("AwaitingUSSDConfirmation") AwaitingUSSDConfirmation,
    @SerialName("AwaitingAcquiringConfirmation") AwaitingAcquiringConfirmation,
    @SerialName("Success") Success,
    @SerialName("Canceled") Canceled
}
