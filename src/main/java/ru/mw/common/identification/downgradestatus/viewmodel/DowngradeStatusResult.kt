/*
 * Outcomes of a status downgrade, serializable as a sealed hierarchy in which each SerialName tags
 * its case in encoded form.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface DowngradeStatusResult {
    @Serializable
    @SerialName("InProgress")
    object InProgress : DowngradeStatusResult

    @Serializable
    @SerialName("Success")
    object Success : DowngradeStatusResult

    /**
     * Both fields are nullable, so a failure may carry neither a cause nor a code.
     */
    @Serializable
    @SerialName("Fail")
    data class Fail(val cause: String?, val errorCode: String?) : DowngradeStatusResult

    @Serializable
    @SerialName("DowngradeNotAvailable")
    object DowngradeNotAvailable : DowngradeStatusResult
}
