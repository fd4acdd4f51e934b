/*
 * Serializable pair of an operation id and its authUrl; neither field has a default.
 */
package ru.mw.common.identification.megafon.banner.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationOperation(val operationId: String, val authUrl: String)
