/*
 * Contract for modifying claim state; the step flag defaults to true when omitted.
 */
package app.claim.modifiers

import ru.mw.common.credit.claim.screen.claim_common.ClaimState

interface VisibleStepModifier {

    fun modify(state: ClaimState, onVisibleStep: Boolean = true): ClaimState
}
