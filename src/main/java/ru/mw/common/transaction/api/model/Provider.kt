/*
 * Serializable provider record: id and short name are required, the other four fields default to
 * null.
 */
package ru.mw.common.transaction.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Provider(
    val id: Long,
    val shortName: String,
    val longName: String? = null,
    val logoUrl: String? = null,
    val description: String? = null,
    val siteUrl: String? = null
)
