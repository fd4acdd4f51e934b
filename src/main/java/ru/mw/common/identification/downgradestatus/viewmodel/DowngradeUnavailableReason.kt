/*
 * Each constant names one reason an identification downgrade is not available.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

/**
 * Each reason carries its own dotted string code.
 */
enum class DowngradeUnavailableReason(val code: String) {

    BALANCE_TOO_HIGH("identification-downgrade.not-available.user.has.balance-too-high-for-target-identification-level"),
    PENDING_PAYMENTS("identification-downgrade.not-available.user.has.pending-payments"),
    ARREST_RESTRICTION("identification-downgrade.not-available.user.has.arrest-restriction"),
    SMART_VISTA_BALANCE_CARD("identification-downgrade.not-available.user.has.smart-vista-balance-card");

}
