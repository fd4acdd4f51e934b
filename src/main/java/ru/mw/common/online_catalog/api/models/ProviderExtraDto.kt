/*
 * Holds one key-value pair from a provider's extras list; both fields are required.
 */
package ru.mw.common.online_catalog.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ProviderExtraDto(
    val key: String,
    val value: String
)
