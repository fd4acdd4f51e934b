/*
 * Serializable pairing of a limit type with its list of per-person limit values, which
 * findTurnoverLimitMax searches.
 */
package ru.mw.common.limits.model

import kotlinx.serialization.Serializable
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType

@Serializable
data class LimitConfigurationData(
    val limitType: LimitType,
    val limitValues: List<LimitForPersonDto>,
)
