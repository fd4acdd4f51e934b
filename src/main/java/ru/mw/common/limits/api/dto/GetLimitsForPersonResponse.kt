/*
 * Serializable response mapping each string key to its list of LimitForPersonDto entries.
 */
package ru.mw.common.limits.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetLimitsForPersonResponse(val limits: Map<String, List<LimitForPersonDto>>)
