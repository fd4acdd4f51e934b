/*
 * Implements the automatic analytics contract with empty methods, so callers can use it where no
 * info is stored and no event is sent.
 */
package ru.mw.common.analytics.automatic

import kotlinx.serialization.json.JsonElement

class AutomaticAnalyticsFake : AutomaticAnalytics {

    override fun addAdditionalInfo(
        item: Pair<JsonElement?, String?>,
        key: String
    ) {

    }

    override fun removeAdditionalInfo(key: String) {

    }

    override suspend fun trySendToAAnalytics(event: AAEvent) {

    }
}
