package ru.mw.common.credit.claim.screen.claim_common

/**
 * The claim form's progress bar on a step: progressValue is the filled fraction, 0 to 1.
 */
data class NavBarState(val progressValue: Float = 0F)
