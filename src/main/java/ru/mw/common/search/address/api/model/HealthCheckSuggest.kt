/*
 * Serializable result holding one flag: whether IxvaRen is available.
 */
package ru.mw.common.search.address.api.model

import kotlinx.serialization.Serializable

@Serializable
data class HealthCheckSuggest(
    val isIxvaRenAvailable: Boolean
)
