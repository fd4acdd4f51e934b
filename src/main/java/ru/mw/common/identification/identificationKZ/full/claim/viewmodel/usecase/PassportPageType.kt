/*
 * Closed set of two serializable passport page kinds; SerialName fixes each object's serialized
 * type name apart from its Kotlin name.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PassportPageType {

    @Serializable
    @SerialName("MainPage")
    object MainPage: PassportPageType()

    @Serializable
    @SerialName("RegistrationAddressPage")
    object RegistrationAddressPage: PassportPageType()
}
