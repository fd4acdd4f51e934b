/*
 * Adapts two lambdas into a ConfirmationFragment.ConfirmationListener so callers can pass confirm
 * and cancel handlers inline; each listener method forwards its id and fragment unchanged to the
 * matching lambda.
 */
package ru.mw.authentication.fragments

class ConfirmationCallbacks(val onConfirmationConfirmCallback: (dialogId: Int, fragment: ConfirmationFragment?) -> Unit,
                            val onConfirmationCancelCallback : (dialogId: Int, fragment: ConfirmationFragment?) -> Unit)
    :ConfirmationFragment.ConfirmationListener{
    override fun onConfirmationCancel(id: Int, fragment: ConfirmationFragment?) {
        onConfirmationCancelCallback(id,fragment)
    }

    override fun onConfirmationConfirm(id: Int, fragment: ConfirmationFragment?) {
        onConfirmationConfirmCallback(id,fragment)
    }
}
