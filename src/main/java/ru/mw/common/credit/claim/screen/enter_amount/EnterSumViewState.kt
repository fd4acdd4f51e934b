/*
 * Holds what the enter-amount screen shows: an optional full-screen error, a loading flag,
 * progress, the amount choice field and the screen text. By default it starts out loading with
 * nothing else set.
 */
package ru.mw.common.credit.claim.screen.enter_amount

import ru.mw.common.credit.claim.model.data.ChoiceOfAmount
import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * Progress is both overridden here and passed up to ClaimScreenState.
 */
data class EnterSumViewState(
    val error: FullScreenError? = null,
    override val isLoading: Boolean? = true,
    override val progress: Float? = null,
    val choiceOfAmount: Field.ChoiceField<ChoiceOfAmount>? = null,
    override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState(progress = progress)
