/*
 * Sends ClaimStep.Complete to the consumer on each invoke; nothing else happens.
 */
package ru.mw.common.credit.claim.screen.claim_common

internal class IntentToIdentificationAction(private val consumer: (ClaimStep) -> Unit) {

    suspend operator fun invoke() {
        consumer.invoke(ClaimStep.Complete)
    }

}
