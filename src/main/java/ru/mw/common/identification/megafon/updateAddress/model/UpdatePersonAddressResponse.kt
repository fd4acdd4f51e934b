/*
 * Serializable model holding a single non-nullable operation identifier string.
 */
package ru.mw.common.identification.megafon.updateAddress.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePersonAddressResponse(
    val operationId: String
)
