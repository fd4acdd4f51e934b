package ru.mw.common.credit.claim.screen.fill_additional_document

import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

/**
 * State of the additional-document claim step: the screen shows no claim fields, only loading.
 */
data class ClaimFillAdditionalDocumentViewState(
        override val isLoading: Boolean? = null,
) : ClaimViewModel.ClaimScreenState()
