/*
 * Serializable warning text with optional link label, link target and icon URL.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable

@Serializable
data class CreditWarningTextPack(
        val text: String,
        val linkText: String?,
        val link: String?,
        val iconURL: String?
)
