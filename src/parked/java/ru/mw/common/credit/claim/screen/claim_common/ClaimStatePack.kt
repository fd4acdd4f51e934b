package ru.mw.common.credit.claim.screen.claim_common

/**
 * exception may be null when there is no error; force defaults to false.
 */
data class ClaimStatePack(
        val claimState: ClaimState,
        val exception: ClaimException?,
        val force: Boolean = false)
