/*
 * Sends the consumer a ChooseSelectionField step carrying the given field's title on each invoke.
 */
package ru.mw.common.credit.claim.screen.claim_common

internal class IntentToChooseSelectionFieldAction(
    private val consumer: (ClaimStep) -> Unit,
    private val field: ClaimScreenAction.ChooseSelectionField
) {

    suspend operator fun invoke() {
        consumer.invoke(ClaimStep.ChooseSelectionField(field.title))
    }

}
