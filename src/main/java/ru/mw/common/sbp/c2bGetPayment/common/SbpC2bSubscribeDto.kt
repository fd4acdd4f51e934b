/*
 * A serializable body carrying one non-null qrcId.
 */
package ru.mw.common.sbp.c2bGetPayment.common

import kotlinx.serialization.Serializable

@Serializable
data class SbpC2bSubscribeDto(
    val qrcId: String
)
