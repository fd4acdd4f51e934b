/*
 * Models the outcome of an SBP C2B subscription attempt as a serializable sealed result, where
 * both variants expose their SbpC2bInfo through the base property info.
 */
package ru.mw.common.sbp.c2bSubscription.viewmodel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo

@Serializable
sealed class SbpC2BSubscriptionResolution(val info: SbpC2bInfo) {

    @Serializable
    @SerialName("Success")
    data class Success(val sbpC2BSubscriptionInfo: SbpC2bInfo) :
        SbpC2BSubscriptionResolution(sbpC2BSubscriptionInfo)

    /**
     * Error also carries a userMessage; the SerialName values tag which subclass is used in
     * polymorphic serialized output.
     */
    @Serializable
    @SerialName("Error")
    data class Error(val userMessage: String, val sbpC2BSubscriptionInfo: SbpC2bInfo) : SbpC2BSubscriptionResolution(sbpC2BSubscriptionInfo)

}
