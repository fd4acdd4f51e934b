/*
 * Contract for loading an analytics rule by name, suspending until it is available.
 */
package ru.mw.common.analytics.automatic.api

interface AARulesApi {

    suspend fun getRule(
        name: String
    ): AARule
}
