/*
 * Navigation options sent along with a step change; isFirstStep defaults to false.
 */
package ru.mw.common.credit.claim.screen.claim_common

data class ClaimDestinationSettings(
        val isFirstStep: Boolean = false
)
