package ru.mw.featurestoggle.feature.errorResolverMod

import android.view.View
import android.view.ViewGroup
import b6.b_2
import alert.dialog.AlertDialogBuilder
import ru.mw.error.ErrorResolver.ErrorInfo
import ru.mw.error.ErrorResolver.ErrorResolverBuilder
import ru.mw.featurestoggle.ErrorDialogAsViewTestFlag

class ErrorResolverModule : b_2<ErrorResolverMod, ErrorDialogAsViewTestFlag?>() {

    /**
     * NoOpErrorResolver leaves the builder as it was, so no callback is added.
     */
    override fun e(): ErrorResolverMod {
        return NoOpErrorResolver()
    }

    /**
     * GeneralErrorResolver installs a callback that shows errors as dialogs inside the content
     * view.
     */
    override fun f(): ErrorResolverMod {
        return GeneralErrorResolver()
    }

    /**
     * Ignores contentView and dialogFactory and returns the same builder.
     */
    internal class NoOpErrorResolver : ErrorResolverMod {
        override fun resolve(
            errorResolverBuilder: ErrorResolverBuilder,
            contentView: ViewGroup, dialogFactory: ((ErrorInfo, ViewGroup, View.OnClickListener?) -> AlertDialogBuilder)?
        ) = errorResolverBuilder
    }
}
