/*
 * Serializable cessionary record: name, ogrn value, and lists of phones and emails.
 */
package ru.mw.common.credit.cession.api

import kotlinx.serialization.Serializable

@Serializable
data class CessionCessionary(
    val name: String,
    val ogrn: String,
    val phones: List<String>,
    val emails: List<String>,
)
