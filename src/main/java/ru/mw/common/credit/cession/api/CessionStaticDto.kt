/*
 * Serializable pair of warning and hint strings, both required when decoding.
 */
package ru.mw.common.credit.cession.api

import kotlinx.serialization.Serializable

@Serializable
data class CessionStaticDto(
    val warning: String,
    val hint: String,
)
