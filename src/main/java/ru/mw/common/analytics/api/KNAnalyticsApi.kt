/*
 * Declares a suspending call that sends an event batch and returns text.
 */
package ru.mw.common.analytics.api

import ru.mw.common.analytics.model.EventsList

interface KNAnalyticsApi {
    suspend fun eventBatch(eventListBody: EventsList): String?
}
