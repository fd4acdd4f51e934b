/*
 * Serializable response pairing an operationId with a nested ScenarioDataDto, which needs its own
 * serializer.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.Serializable

@Serializable
data class InitCalnoRelResponseDtoV2(
        val operationId: String,
        val scenario: ScenarioDataDto
)
