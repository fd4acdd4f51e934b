/*
 * Holds the numeric priority constants for flag data sources, from 1 for defaults up to 150 for
 * debug.
 */
package ru.mw.featurestoggle.di

class FeaturePriorities {
    companion object {
        const val STATIC_PRIORITY = 100
        const val REMOTE_PRIORITY = 4
        const val OVERRIDE_PRIORITY = 5
        const val SETTINGS_LEVEL = 2
        const val DEFAULT_PRIORITY = 1
        const val DEBUG_PRIORITY = 150
    }
}
