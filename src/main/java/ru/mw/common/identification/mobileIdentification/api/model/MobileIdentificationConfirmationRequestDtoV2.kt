/*
 * Request body carrying the confirmation code, serialized as a single field named code.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.Serializable

@Serializable
data class MobileIdentificationConfirmationRequestDtoV2(
    val code: String,
)
