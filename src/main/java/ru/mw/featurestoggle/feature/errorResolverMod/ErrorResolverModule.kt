/*
 * Picks the error resolver from the ErrorDialogAsViewTestFlag feature. The default leaves the
 * builder unchanged, and the enabled feature returns GeneralErrorResolver whatever the flag's
 * contents are.
 */
package ru.mw.featurestoggle.feature.errorResolverMod

import android.view.View
import android.view.ViewGroup
import com.valrilix.featuretoggle.FeatureFactory
import alert.dialog.AlertDialogBuilder
import ru.mw.error.ErrorResolver.ErrorInfo
import ru.mw.error.ErrorResolver.ErrorResolverBuilder
import ru.mw.featurestoggle.ErrorDialogAsViewTestFlag

class ErrorResolverModule : FeatureFactory<ErrorResolverMod, ErrorDialogAsViewTestFlag>() {

    override fun createDefault(): ErrorResolverMod {
        return NoOpErrorResolver()
    }

    override fun createFeature(flag: ErrorDialogAsViewTestFlag): ErrorResolverMod {
        return GeneralErrorResolver()
    }

    /**
     * This returns the builder untouched, so errors are handled only by what the builder already
     * has configured.
     */
    internal class NoOpErrorResolver : ErrorResolverMod {
        override fun resolve(
            errorResolverBuilder: ErrorResolverBuilder,
            contentView: ViewGroup, dialogFactory: ((ErrorInfo, ViewGroup, View.OnClickListener?) -> AlertDialogBuilder)?
        ) = errorResolverBuilder
    }
}
