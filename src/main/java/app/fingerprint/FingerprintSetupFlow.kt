/*
 * Decides the fingerprint setup state. getStateChecks supplies five checks, adding SetupStateCheck
 * and SetupPreconditionCheck to FingerprintSetupCheck, SharedStateCheck and ValidityCheck.
 * getStateFlowable maps the BiometricState from the inherited resolveState into a BiometricState2
 * that carries the afterPin flag. The mapping uses the same branch order as the login flow.
 */
package app.fingerprint

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import app.fingerprint.checks.FingerprintSetupCheck
import app.fingerprint.checks.SetupPreconditionCheck
import app.fingerprint.checks.SetupStateCheck
import app.fingerprint.checks.SharedStateCheck
import app.fingerprint.checks.ValidityCheck
import io.reactivex.Observable
import io.reactivex.Single
import ru.mw.authentication.model.BiometricFlowBase
import ru.mw.authentication.model.BiometricState
import ru.mw.authentication.model.BiometricState2
import ru.mw.authentication.model.BiometricStateSource
import ru.mw.fingerprint.FingerPrintDialogState

@TargetApi(Build.VERSION_CODES.M)
class FingerprintSetupFlow(private val appContext: Context, private val afterPin: Boolean) : BiometricFlowBase<BiometricState2>() {

    override fun getStateFlowable(): Single<BiometricState2> = resolveState().map {
        resolveState3(it, afterPin)
    }

    override fun getStateChecks(): Observable<BiometricStateSource> {
        return Observable.just(
                FingerprintSetupCheck(appContext),
                SharedStateCheck(appContext),
                SetupStateCheck(appContext),
                SetupPreconditionCheck(appContext),
                ValidityCheck()
        )
    }

    /**
     * Conditions are tried top to bottom, and a flag passes only when exactly true. For example,
     * supported and enrolled flags with a null permissions flag give NoPermissions(afterPin)
     * whatever the setting or key.
     */
    private fun resolveState3(
            state: BiometricState,
            afterPin: Boolean
    ): BiometricState2 =
            when {
                state.supportFlag != true -> BiometricState2.NotSupported(afterPin)
                state.enrolledFingerprintsFlag != true -> BiometricState2.NoEnrolledFingerprints(afterPin)
                state.permissionsFlag != true -> BiometricState2.NoPermissions(afterPin)
                // The second argument reports whether the key flag is exactly true, because the
                // disabled case is matched before key validity is tested.
                state.settingsFlagValue == FingerPrintDialogState.DISABLED -> BiometricState2.DisabledInSettings(afterPin, state.keyValidFlag == true)
                state.settingsFlagValue == FingerPrintDialogState.FIRST_TIME -> BiometricState2.FirstTime(afterPin)
                // Reached only when support, enrollment and permissions are true and the setting
                // is neither DISABLED nor FIRST_TIME.
                state.keyValidFlag != true -> BiometricState2.Invalidated(afterPin, state.throwable)
                else -> BiometricState2.Ready(afterPin)
            }
}
