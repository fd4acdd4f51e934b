/*
 * Actions the cession screen accepts: load the cession details, or close it.
 */
package ru.mw.common.credit.cession.screen

sealed class CessionAction {
    object RetrieveAction : CessionAction()
    object CloseAction : CessionAction()
}
