package ru.mw.common.credit.claim.screen.claim_common

/**
 * exception may be null when there is no error; force defaults to false.
 */
data class ClaimStatePack(
        val claimState: ClaimState,
        val exception: ClaimError?,
        val force: Boolean = false) {

    // The screens read the same three values under these names too.
    val claimStateRef: ClaimState = claimState
    val exceptionValue: ClaimError? = exception
    val isForce: Boolean = force
}
