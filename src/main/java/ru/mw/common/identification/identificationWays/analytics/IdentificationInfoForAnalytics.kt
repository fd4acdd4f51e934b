/*
 * Serializable pair of strings, startsFromForAnalytics and providerId, with data-class equality
 * and copy.
 */
package ru.mw.common.identification.identificationWays.analytics

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationInfoForAnalytics(val startsFromForAnalytics: String, val providerId: String)
