/*
 * A serializable value pairing an optional qrcId and deeplink URL with a GetSbpC2bInfoResponse.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets the serial name to SbpC2bInfo instead of the fully qualified class name.
 */
@Serializable
@SerialName("SbpC2bInfo")
data class SbpC2bInfo(
    val qrcId: String?,
    val deeplinkUrl: String?,
    val sbpC2BInfoResponse: GetSbpC2bInfoResponse
)
