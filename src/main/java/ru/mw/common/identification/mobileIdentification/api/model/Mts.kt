/*
 * Scenario variant tagged ScenarioDataDto.MTS; a singleton object because it carries no data.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(ScenarioDataDto.MTS)
object Mts : ScenarioDataDto()
