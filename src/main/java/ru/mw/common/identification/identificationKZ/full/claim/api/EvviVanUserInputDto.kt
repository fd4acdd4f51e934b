/*
 * Holds the user-entered fields sent with an application; @Serializable lets kotlinx.serialization
 * encode them.
 */
package ru.mw.common.identification.identificationKZ.full.claim.api

import kotlinx.serialization.Serializable

@Serializable
data class EvviVanUserInputDto(
    val jobPosition: String,
    val jobCompany: String,
    val email: String,
    val consentToPersonalDataProcessing: Boolean,
)
