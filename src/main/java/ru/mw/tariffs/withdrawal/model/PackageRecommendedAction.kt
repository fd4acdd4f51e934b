/*
 * Four named actions: three cover identification steps and one checks limits.
 */
package ru.mw.tariffs.withdrawal.model

enum class PackageRecommendedAction {
    IDENTIFICATION_INITIAL,
    IDENTIFICATION_UPGRADE_STATUS,
    IDENTIFICATION_UPDATE_DATA,
    CHECK_LIMITS
}
