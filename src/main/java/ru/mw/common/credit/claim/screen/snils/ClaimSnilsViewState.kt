/*
 * Describes the SNILS screen; every field is nullable so an emitted state can carry only what
 * changed, and the model's merge treats null as keep previous.
 */
package ru.mw.common.credit.claim.screen.snils

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

data class ClaimSnilsViewState(
    val snils: Field.SnilsTextField? = null,
    override val isLoading: Boolean? = null,
    override val progress: Float? = null,
    override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState() {

    /**
     * Prints title, which is not declared here, in place of claimText, and adds an f after
     * progress.
     */
    override fun toString(): String =
        "ClaimSnilsViewState(snils=$snils, isLoading=$isLoading, progress=${progress}f, title=\"$title\")"
}
