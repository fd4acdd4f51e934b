/*
 * Sends ClaimStep.Dismiss to the consumer each time it is invoked.
 */
package ru.mw.common.credit.claim.screen.claim_common

internal class IntentToExitAction(private val consumer: (ClaimStep) -> Unit) {

    suspend operator fun invoke() {
        consumer.invoke(ClaimStep.Dismiss)
    }

}
