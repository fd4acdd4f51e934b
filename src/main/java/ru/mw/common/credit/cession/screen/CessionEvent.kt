/*
 * One-off events the cession screen emits: go back, or show an error.
 */
package ru.mw.common.credit.cession.screen

import ru.mw.common.credit.cession.logic.CessionLogic

sealed class CessionEvent {

    object NavigateBack : CessionEvent()

    data class Error(val error: CessionLogic.CessionError) : CessionEvent()
}
