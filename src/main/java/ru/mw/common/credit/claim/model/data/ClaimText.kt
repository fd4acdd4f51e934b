/*
 * Serializable holder of a title, subtitle and optional hint.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

/**
 * Hint defaults to null, so decoded input may omit it.
 */
@Serializable
data class ClaimText(
    val title: String,
    val subtitle: String,
    val hint: String? = null
)
