/*
 * Holds one delegate per step. modify runs either the current step's delegate or every delegate in
 * the map's insertion order.
 */
package ru.mw.common.identification.megafon.common.delegates

import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.identification.megafon.common.CalnoRelStep

class CalnoRelDelegatesMapProd(
    private val map: LinkedHashMap<CalnoRelStep, CalnoRelDelegate>
) : CalnoRelDelegatesMap {
    override fun modify(state: CalnoRelState, onVisibleStep: Boolean): CalnoRelState {
        return if (onVisibleStep) {
            // If the step has no delegate, the original state is returned unchanged.
            map[state.step]?.modify(state.copy())
        } else {
            // Each delegate receives the previous delegate's output, so a later step sees the
            // changes made by earlier ones.
            map.values.fold(state.copy()) { tempState, delegate -> delegate.modify(tempState.copy()) }
        } ?: state
    }
}
