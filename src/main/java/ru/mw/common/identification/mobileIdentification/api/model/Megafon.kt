/*
 * Scenario variant tagged ScenarioDataDto.MEGAFON in serialized form, carrying only an
 * authorization URL.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(ScenarioDataDto.MEGAFON)
data class Megafon(
    val authUrl: String,
) : ScenarioDataDto()
