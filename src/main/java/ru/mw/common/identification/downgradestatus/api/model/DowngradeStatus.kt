/*
 * Models the outcome of a downgrade request as a closed set of serializable cases, where each
 * case's SerialName is the tag that picks it during polymorphic decoding.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DowngradeStatus {

    @SerialName("SUCCESS")
    @Serializable
    object Success: DowngradeStatus()

    @SerialName("CONFIRMATION_REQUIRED")
    @Serializable
    object ConfirmationRequired: DowngradeStatus()

    @SerialName("IN_PROGRESS")
    @Serializable
    object InProgress: DowngradeStatus()

    /**
     * Only the failure case carries data, both fields required: an error code and its description.
     */
    @SerialName("FAIL")
    @Serializable
    data class Fail(
        val errorCode: String,
        val errorDescription: String
    ): DowngradeStatus()
}
