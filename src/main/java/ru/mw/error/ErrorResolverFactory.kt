/*
 * Builds an ErrorResolver per ErrorType. The SBP_ME2ME_PULL_BANKS resolver's listener finishes the
 * activity. Its UNKNOWN_ERROR handler shows an ErrorDialog that finishes the activity once
 * dismissed, so both paths end the screen.
 */
package ru.mw.error

import android.view.View
import androidx.fragment.app.FragmentActivity
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.fragments.ErrorDialog

class ErrorResolverFactory {
    companion object {
        @JvmStatic
        fun createResolver(type: ErrorType, activity: FragmentActivity): ErrorResolver {
            // The when is used as a returned expression over an enum, so adding an ErrorType value
            // stops compilation until a branch is added here.
            return when (type) {
                ErrorType.SBP_ME2ME_PULL_BANKS -> {
                    buildResolver(activity)
                }
            }
        }

        private fun buildResolver(activity: FragmentActivity): ErrorResolver {
            return ErrorResolver.ErrorResolverBuilder.create(activity)
                    .setListener { finishOnAction(activity, it) }
                    .addHandler(
                            { e, fm -> showErrorDialog(activity, e, fm) },
                            ErrorMapper.ErrorKind.UNKNOWN_ERROR
                    )
                    .build()
        }

        private fun showErrorDialog(activity: FragmentActivity, e: ErrorResolver.ErrorInfo, hostActivity: FragmentActivity) {
            // Uses the throwable's own message and falls back to the ErrorInfo's getMessage only
            // when that is null; the dialog is shown on hostActivity, but dismissal finishes the
            // captured activity.
            val message = e.throwable.message ?: e.getMessage(hostActivity)

            ErrorDialog.forMessageWithListener(message) { finishOnDismiss(activity, it) }
                    .show(hostActivity.supportFragmentManager)
        }

        private fun finishOnAction(activity: FragmentActivity, view: View) {
            activity.finish()
        }

        private fun finishOnDismiss(activity: FragmentActivity, view: View) {
            activity.finish()
        }
    }
}
