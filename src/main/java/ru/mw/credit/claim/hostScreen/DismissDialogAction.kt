/*
 * Dialog button callback that hides the dialog it belongs to, ignoring the view.
 */
package ru.mw.credit.claim.hostScreen

import android.view.View
import ru.mw.utils.asView.DialogContainer

internal object DismissDialogAction : (View, DialogContainer) -> Unit {
    override fun invoke(view: View, dialog: DialogContainer) {
        dialog.hide()
    }
}
