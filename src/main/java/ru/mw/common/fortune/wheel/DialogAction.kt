/*
 * Actions for a dialog; the only one is a dismiss request with no payload.
 */
package ru.mw.common.fortune.wheel

sealed class DialogAction {
    object DismissAction : DialogAction()
}
