/*
 * Serializable pair of a string value and its IxvaRen data.
 */
package ru.mw.common.search.address.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IxvaRenResponse(
    val value: String,
    val data: IxvaRen
)
