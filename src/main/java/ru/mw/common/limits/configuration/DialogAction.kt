/*
 * Closed set of the two choices a dialog can report: confirm or dismiss.
 */
package ru.mw.common.limits.configuration

sealed class DialogAction {

    object ConfirmAction : DialogAction()

    object DismissAction : DialogAction()
}
