/*
 * Keeps a nullable loading flag private and exposes it read-only; null means unset.
 */
package ru.mw.common.credit.claim.screen._claim_screen

data class ClaimMainScreenViewState(
    private val isLoading: Boolean? = null,
) {
    val loadingFlag: Boolean? get() = isLoading
}
