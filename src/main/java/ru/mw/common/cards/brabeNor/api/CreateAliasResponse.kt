/*
 * Alias-creation reply: guid and status are required, and the other four fields default to null
 * when missing.
 */
package ru.mw.common.cards.brabeNor.api

import kotlinx.serialization.Serializable

@Serializable
data class CreateAliasResponse(
    val guid: String,
    val status: AliasStatus,
    val confirmationId: String? = null,
    val message: String? = null,
    val errorCode: String? = null,
    val timeout: Int? = null,
)
