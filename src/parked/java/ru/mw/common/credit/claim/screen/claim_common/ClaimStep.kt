package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.credit.claim.model.data.ChoiceOfAmount

sealed class ClaimStep {

    /**
     * For the subclasses below this yields the class name, such as "NextStep" or "Dismiss".
     */
    fun stepName(): String = this::class.simpleName ?: "no name"

    data class NextStep(val nextStep: ClaimStep2,
                        val claimDestinationSettings: ClaimDestinationSettings = ClaimDestinationSettings()) : ClaimStep()

    data class BackStep(val prevStep: ClaimStep2,
                        val claimDestinationSettings: ClaimDestinationSettings = ClaimDestinationSettings()) : ClaimStep()

    object Dismiss : ClaimStep()

    object Close : ClaimStep()

    object Retry : ClaimStep()

    object Complete : ClaimStep()

    data class Error(val error: ClaimError) : ClaimStep() {
        // Two error steps are equal when their error messages match
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            // Only the message is compared, so a Blocking and a Simple error with the same text
            // count as equal.
            if (error.message != other.error.message) return false

            return true
        }
    }

    data class ChooseSelectionField(val title: String) : ClaimStep()
    data class OpenDialog(val field: Field.ChoiceField<ChoiceOfAmount>): ClaimStep()
    data class GotoSnilsInstruction(val url: String) : ClaimStep()
    data class OpenStaticDocument(val url: String) : ClaimStep()
    data class OpenPdfDocument(val uri: String) : ClaimStep()
}
