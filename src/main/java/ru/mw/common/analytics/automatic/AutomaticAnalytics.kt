/*
 * Declares the automatic analytics contract: keyed extra info that can be added and removed, and a
 * suspending send.
 */
package ru.mw.common.analytics.automatic

import kotlinx.serialization.json.JsonElement

interface AutomaticAnalytics {

    fun addAdditionalInfo(item: Pair<JsonElement?, String?>, key: String)
    fun removeAdditionalInfo(key: String)
    suspend fun trySendToAAnalytics(event: AAEvent)
}
