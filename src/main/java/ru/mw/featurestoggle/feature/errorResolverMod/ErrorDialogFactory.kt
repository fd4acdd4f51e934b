/*
 * Builds the default error dialog with a fixed title, the error text resolved through the content
 * view's context, and one close button. The button hides the dialog only when no listener is
 * given. Otherwise it calls the listener and leaves the dialog open.
 */
package ru.mw.featurestoggle.feature.errorResolverMod

import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import ru.mw.error.ErrorResolver.ErrorInfo
import ru.mw.utils.asView.DialogContainer

fun buildErrorDialog(
    generalError: ErrorInfo,
    contentView: ViewGroup,
    clickListener: View.OnClickListener?
): AlertDialogBuilder {
    return AlertDialogBuilder()
        .setTitle("Ошибка")
        .addItem(generalError.getErrorString(contentView.context))
        .setLeftButton(
            "ЗАКРЫТЬ",
            { view: View, dialogAsView: DialogContainer ->
                // Without a listener the button just closes the dialog
                if (clickListener == null) {
                    dialogAsView.hide()
                } else {
                    clickListener.onClick(view)
                }
            }
        )
}
