/*
 * Holds a list of maps, each mapping string keys to StaticFeature entries.
 */
package ru.mw.FeaturesToggle.dto

data class StaticFeatureFlags(
    val developerFlags: List<Map<String, StaticFeature>>
)
