/*
 * Declares a feature that may attach error-dialog display to an ErrorResolverBuilder and returns
 * the builder, with an optional dialogFactory for building the dialog.
 */
package ru.mw.featurestoggle.feature.errorResolverMod

import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import ru.mw.error.ErrorResolver.ErrorInfo
import ru.mw.error.ErrorResolver.ErrorResolverBuilder

interface ErrorResolverMod {
    fun resolve(
        errorResolverBuilder: ErrorResolverBuilder,
        contentView: ViewGroup,
        dialogFactory: ((ErrorInfo, ViewGroup, View.OnClickListener?) -> AlertDialogBuilder)?
    ): ErrorResolverBuilder
}
