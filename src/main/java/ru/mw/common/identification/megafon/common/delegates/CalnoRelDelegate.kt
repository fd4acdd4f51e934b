/*
 * One step of state transformation that returns a new CalnoRelState.
 */
package ru.mw.common.identification.megafon.common.delegates

import ru.mw.common.identification.megafon.common.CalnoRelState

interface CalnoRelDelegate {
    fun modify(state: CalnoRelState): CalnoRelState
}
