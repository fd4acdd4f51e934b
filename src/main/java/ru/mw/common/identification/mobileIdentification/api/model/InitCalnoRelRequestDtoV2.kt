/*
 * Serializable request model pairing an OAuth redirect URL string with a boolean consent flag.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.Serializable

@Serializable
data class InitCalnoRelRequestDtoV2(
        val oauthRedirectUrl: String,
        val consentToPersonalDataProcessing: Boolean
)
