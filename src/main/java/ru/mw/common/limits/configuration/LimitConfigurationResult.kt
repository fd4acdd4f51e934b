/*
 * Serializable outcome of a limit configuration: success or error, with no data attached.
 */
package ru.mw.common.limits.configuration

import kotlinx.serialization.Serializable

@Serializable
sealed class LimitConfigurationResult {
    @Serializable
    object Success: LimitConfigurationResult()

    @Serializable
    object Error: LimitConfigurationResult()
}
