/*
 * Sends ClaimStep.Close to the consumer on each invoke, with no other effect.
 */
package ru.mw.common.credit.claim.screen.claim_common

internal class IntentToMainInstructionAction(
    private val consumer: (ClaimStep) -> Unit
) {

    suspend operator fun invoke() {
        consumer.invoke(ClaimStep.Close)
    }

}
