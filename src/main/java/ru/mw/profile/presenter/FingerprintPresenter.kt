/*
 * Toggles the saved fingerprint dialog state between enabled and disabled, reading and writing it
 * through FingerPrintUtils with the view's context.
 */
package ru.mw.profile.presenter

import javax.inject.Inject
import jalremex.AuthorizedPresenter
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.nickname.di.ScopeDeclaration
import ru.mw.profilemvi.view.holder.SecurityFragment

@ScopeDeclaration
class FingerprintPresenter @Inject constructor() : AuthorizedPresenter<SecurityFragment>() {

    fun toggleFingerprint() {
        // Any stored state other than ENABLED is saved as ENABLED, so only ENABLED gets switched
        // off.
        FingerPrintUtils.getDialogState(mView.context).let {
            FingerPrintUtils.saveDialogState(
                    if (it == FingerPrintDialogState.ENABLED) FingerPrintDialogState.DISABLED
                    else FingerPrintDialogState.ENABLED,
                    mView.context)
        }
    }

}
