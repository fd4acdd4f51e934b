/*
 * Sealed base for polymorphic scenario data; subclasses use these constants as serial names, which
 * select the subclass when decoding.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.Serializable

@Serializable
sealed class ScenarioDataDto {

    companion object {
        const val MEGAFON = "Megafon"
        const val MTS = "Mts"
    }
}
