/*
 * Applies step delegates to a state, either for the current step only or for all steps.
 */
package ru.mw.common.identification.megafon.common.delegates

import ru.mw.common.identification.megafon.common.CalnoRelState

interface CalnoRelDelegatesMap {
    fun modify(state: CalnoRelState, onVisibleStep: Boolean = true): CalnoRelState
}
