/*
 * Partial view state for the screen. Every field defaults to null, and the model's merge reads
 * null as "unchanged".
 */
package ru.mw.common.credit.claim.screen.confirming_documents_list

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * Progress is fixed at 1.0f, whatever the fields hold.
 */
data class ClaimConfirmingDocumentsListViewState(
    override val isLoading: Boolean? = null,
    val agreeWithAll: Boolean? = null,
    val agreeWithRequired: Boolean? = null,
    val documentsList: List<Field.DocumentsListField.DocumentItem>? = null,
    override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState(progress = 1.0f)
