/*
 * Serializable model pairing a birth place with registration and living addresses; every field is
 * non-nullable.
 */
package ru.mw.common.identification.megafon.updateAddress.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePersonDataRequest(
    val birthPlace: String,
    val registrationAddress: IdentAddressDto,
    val livingAddress: IdentAddressDto
)
