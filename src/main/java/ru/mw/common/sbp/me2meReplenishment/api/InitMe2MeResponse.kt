/*
 * Serializable reply to starting an me2me replenishment; status is a plain string, and the
 * constants below hold status values it can be checked against.
 */
package ru.mw.common.sbp.me2meReplenishment.api

@kotlinx.serialization.Serializable
data class InitMe2MeResponse(
    val status: String,
    val refillSbpMemberId: String,
    val reason: String?
)

const val ACCEPTED = "ACCEPTED"
const val DECLINED = "DECLINED"
const val DECLINED_NO_AGREEMENT = "DECLINED_NO_AGREEMENT"
const val IN_PROGRESS = "IN_PROGRESS"
