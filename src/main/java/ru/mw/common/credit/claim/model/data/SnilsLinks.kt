/*
 * Serializable pair of URL strings, kept together as SNILS links.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class SnilsLinks(
    val pfrUrl: String,
    val gosuslugiUrl: String
)
