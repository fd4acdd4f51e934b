/*
 * Runs StateModifiers registered per claim step, either only the current step's modifier or all of
 * them in the map's insertion order.
 */
package app.claim.modifiers

import ru.mw.common.credit.claim.screen.claim_common.ClaimState
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep2

class ModifierChain(
    private val map: LinkedHashMap<ClaimStep2, StateModifier>
) : VisibleStepModifier {

    // On the visible step only the current step's modifier runs; otherwise all run in order.
    override fun modify(state: ClaimState, onVisibleStep: Boolean): ClaimState {
        return if (onVisibleStep) {
            // If no modifier is registered for the current step, the state is returned unchanged.
            map[state.currentStep]?.modify(
                state.copy()
            ) ?: state

        } else {
            var result = state.copy()
            val iterator = map.values.iterator()

            // Each modifier receives the previous one's output, so later modifiers see earlier
            // changes.
            while (iterator.hasNext()) {
                result = iterator.next().modify(
                    result.copy()
                )
            }

            result
        }
    }
}
