/*
 * Sets a callback on the builder that shows each reported error in a new DialogContainer over
 * contentView. The dialog comes from dialogFactory when one is given and from buildErrorDialog
 * otherwise.
 */
package ru.mw.featurestoggle.feature.errorResolverMod

import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import ru.mw.error.ErrorResolver.ErrorInfo
import ru.mw.error.ErrorResolver.ErrorResolverBuilder
import ru.mw.utils.asView.DialogContainer

class GeneralErrorResolver : ErrorResolverMod {
    override fun resolve(
        errorResolverBuilder: ErrorResolverBuilder,
        contentView: ViewGroup, dialogFactory: ((ErrorInfo, ViewGroup, View.OnClickListener?) -> AlertDialogBuilder)?
    ) = errorResolverBuilder.setCallback { generalError, activity ->
        if (dialogFactory == null) {
            // The builder's listener is read when an error arrives, not when resolve runs, so a
            // listener set on the builder later is still used.
            DialogContainer(contentView).show(
                buildErrorDialog(
                    generalError,
                    contentView,
                    errorResolverBuilder.listener
                )
            )
        } else {
            DialogContainer(contentView).show(
                dialogFactory(
                    generalError,
                    contentView,
                    errorResolverBuilder.listener
                )
            )
        }
    }
}
