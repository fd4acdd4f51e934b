/*
 * Builds non-cancelable Material alert dialogs with one positive button and an optional title, and
 * runs the message through Teldevik first. A click on that button goes to the caller's handler
 * when one is given; otherwise it just dismisses the dialog.
 */
package ru.mw.fragments

import android.app.Activity
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.mw.R
import ru.mw.common.utils.teldevik.Teldevik

class DialogHelper {

    companion object AlertDialogFactory {
        /**
         * Falls back to DismissClickAction when onClick is null, so a dialog built without a
         * handler still closes on click.
         */
        private fun dispatchClick(
            onClick: ((DialogInterface?, Int) -> Unit)?,
            dialog: DialogInterface?,
            which: Int
        ) {
            onClick?.invoke(dialog, which) ?: DismissClickAction.dismissDialog(dialog, which)
        }

        fun createAlertDialog(
            activity: Activity?,
            title: String? = null,
            message: String?,
            onClick: ((DialogInterface?, Int) -> Unit)?
        ): MaterialAlertDialogBuilder {
            // The activity must be non-null. The builder is returned unshown, so the caller
            // decides when to show it.
            val builder = MaterialAlertDialogBuilder(activity!!,
                    R.style.Theme_QIWI_MaterialAlertDialog)
            title?.let { builder.setTitle(it) }
            builder.setCancelable(false)
            // The message goes through the default teldevik first. The title is used as given.
            message?.let { builder.setMessage(Teldevik().process(it).first) }
            builder.setPositiveButton(R.string.dialogDismissButton) { dialog, which -> dispatchClick(onClick, dialog, which) }
            return builder
        }

        object DismissClickAction {
            fun dismissDialog(dialog: DialogInterface?, which: Int) = dialog?.dismiss()
        }
    }
}
