/*
 * Represents a serializable two-case result: Success holds a subscription record and Error holds a
 * message string for the user.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscription

@Serializable
sealed class SbpC2BSubscriptionDeleteResolution {

    /**
     * The SerialName values fix the polymorphic type tags, so renaming these classes leaves
     * serialized data unchanged.
     */
    @Serializable
    @SerialName("Success")
    data class Success(val merchantInfo: SbpC2bSubscription) : SbpC2BSubscriptionDeleteResolution()

    @Serializable
    @SerialName("Error")
    data class Error(val userMessage: String) : SbpC2BSubscriptionDeleteResolution()
}
