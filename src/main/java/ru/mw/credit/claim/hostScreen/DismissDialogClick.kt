/*
 * Dialog button callback that hides its dialog; the clicked view is unused.
 */
package ru.mw.credit.claim.hostScreen

import android.view.View
import ru.mw.utils.asView.DialogContainer

internal object DismissDialogClick : (View, DialogContainer) -> Unit {
    override fun invoke(view: View, dialog: DialogContainer) {
        dialog.hide()
    }
}
