package ru.mw.vasSubscription.api.model

/**
 * Status of the VAS (web master) package subscription as the server reports it.
 */
enum class VasStatus {
    ENABLED,
    DISABLED
}
