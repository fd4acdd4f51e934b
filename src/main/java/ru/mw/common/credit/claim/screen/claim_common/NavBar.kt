/*
 * Holds an optional progress value for a navigation bar, null by default.
 */
package ru.mw.common.credit.claim.screen.claim_common

data class NavBar(
    val progress: Float? = null
)
