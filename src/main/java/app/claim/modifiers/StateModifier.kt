/*
 * Contract for one rule that maps a claim state to an adjusted state.
 */
package app.claim.modifiers

import ru.mw.common.credit.claim.screen.claim_common.ClaimState

interface StateModifier{

    fun modify(state: ClaimState): ClaimState
}
