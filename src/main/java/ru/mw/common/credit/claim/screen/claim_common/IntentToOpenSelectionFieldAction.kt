/*
 * Sends the consumer a ChooseSelectionField step built from the field's title, same as
 * IntentToChooseSelectionFieldAction does.
 */
package ru.mw.common.credit.claim.screen.claim_common

internal class IntentToOpenSelectionFieldAction(
    private val consumer: (ClaimStep) -> Unit,
    private val field: ClaimScreenAction.ChooseSelectionField
) {

    suspend operator fun invoke() {
        consumer.invoke(ClaimStep.ChooseSelectionField(field.title))
    }

}
