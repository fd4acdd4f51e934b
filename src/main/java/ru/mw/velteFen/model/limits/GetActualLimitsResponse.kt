/*
 * Jackson-mapped response whose limits map string keys to lists of limits, with RU and KZ as
 * string constants.
 */
package ru.mw.velteFen.model.limits

import com.fasterxml.jackson.annotation.JsonProperty

data class GetActualLimitsResponse(
        @JsonProperty("limits")
        val limits: Map<String, List<LimitDto>>
) {
    companion object {
        const val RU = "RU"
        const val KZ = "KZ"
    }
}
