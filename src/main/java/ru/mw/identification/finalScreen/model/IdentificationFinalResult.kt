/*
 * Serializable value carrying navigation source, identification status and application id.
 */
package ru.mw.identification.finalScreen.model

import java.io.Serializable

data class IdentificationFinalResult(
    val navSource: String,
    val currentIdentificationStatus: String,
    val identificationApplicationId: String
) : Serializable
