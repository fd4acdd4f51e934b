/*
 * Runs the PIN entry screen as an MVI presenter. Typed digits, backspace, submitted PINs and PINs
 * decrypted with a biometric Cipher all become AuthContract states passed to dispatch. The bound
 * use cases in createStateEffects turn those states into partial PinViewState updates, and
 * getReducer merges them. Navigation leaves through emitDestination as AuthAction values.
 * Biometric storage work runs on the io scheduler, and its results come back on the Android main
 * thread. Enabling biometrics, whether it succeeds or fails, ends by dispatching CloseAction,
 * which starts the redirect use case.
 */
package ru.mw.authentication.presenters.mvi

import app.di.factories.RootCheck
import app.mvi.requiredContext
import app.single.EventSource
import app.state.merge.Merger
import authentication.AuthContract
import io.reactivex.Observable
import javax.crypto.Cipher
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.analytics.UserEventTracker
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.errors.BiometricLoginException
import ru.mw.authentication.model.AuthFlow
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.model.CheckPinData
import ru.mw.authentication.model.PinAction
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.model.ResolvePinStateData
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.presenters.usecase.EmergencyDataUseCase
import ru.mw.authentication.presenters.usecase.PinRedirectUseCase
import ru.mw.authentication.presenters.usecase.RootDeterminationUseCase
import ru.mw.exchange.usecase.UseCase
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintStorage
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.mvi.destination.DestinationBindingPresenter
import ru.mw.utils.Utils
import rootcheck.RootCheckRepository
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class PinPresenter(protected val authCredentials: AuthCredentials,
                             protected val pinModel: AuthRepository,
                             protected val postPinModel: AuthFlow,
                             protected val pinAnalytics: UserEventTracker,
                             protected val emergencyRepo: EmergencyRepositoryImpl,
                             protected val app: AuthenticatedApplication,
                             protected val rootDeterminationRepository: RootCheckRepository,
                             protected val rootDeterminationTestConfigurationFeature: RootCheck)
    : DestinationBindingPresenter<AuthContract, PinViewState, AuthAction>() {

    /**
     * Its pin is the value that enableBiometric and disableBiometric encrypt and store through
     * FingerPrintStorage.
     */
    protected val attempts = PinCodeBuffer()

    /**
     * The tracker gets the account name, or an empty name when there is no account. The stored PIN
     * is then decrypted off the main thread. On success it goes through the same UserDataState
     * path as a typed PIN. On failure it goes to handleError.
     */
    fun authenticateWithCipher(authenticatedCipher: Cipher) {
        pinAnalytics.trackUserLogout(pinModel.account?.name ?: "")
        rx.Observable
                .fromCallable { decryptPin(authenticatedCipher) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPinLoaded,
                        this::onDecryptError
                )
    }

    private fun onPinLoaded(decryptedPin: String) {
        // The true flag separates a PIN decrypted from biometric storage from a typed one, which
        // submitPin sends with false.
        val data = CheckPinData(decryptedPin, true)
        dispatch(AuthContract.UserDataState(data))
    }

    /**
     * The current PIN is encrypted and saved before the flag is read. The subscriber uses the
     * captured flag, not the callable's return value, to choose ENABLED or DISABLED.
     */
    fun enableBiometric(checkBiometricCompleted: Boolean) {
        rx.Observable
                .fromCallable {
                    enableFingerprint(checkBiometricCompleted)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onFingerprintEnabled(checkBiometricCompleted) },
                        { onFingerprintError(it) }
                )
    }


    /**
     * Uses requiredContext, so a context must be available while this runs on the io thread.
     */
    private fun decryptPin(authenticatedCipher: Cipher): String {
        return FingerPrintStorage.decryptStoredData(requiredContext, authenticatedCipher)
    }

    private fun onDecryptError(throwable: Throwable) {
        handleError(throwable)
    }

    /**
     * The redirect and root-check use cases get lambdas that forward to emitDestination, so they
     * can produce AuthAction values. The root check also gets dispatch.
     */
    protected open fun createStateEffects(): MutableList<Observable<PinViewState>> {
        // Each bindAction ties one AuthContract state class to a use case: ResetAction loads
        // emergency data, CloseAction runs the post-PIN redirect, and CancelState runs the root
        // check. mView.getIntent() is read when this list is built, so a view must already be
        // bound.
        return mutableListOf(
                bindAction(AuthContract.ResetAction::class.java, EmergencyDataUseCase(emergencyRepo)),
                bindAction(AuthContract.CloseAction::class.java, PinRedirectUseCase(pinModel, postPinModel, pinAnalytics, mView.getIntent(), { emitDestination(it) })),
                bindAction(AuthContract.CancelState::class.java,
                        RootDeterminationUseCase(
                                pinModel,
                                rootDeterminationRepository,
                                rootDeterminationTestConfigurationFeature,
                                { emitDestination(it) },
                                this::dispatch)))
    }

    /**
     * Starts PIN state resolution for the account the view supplies, once per presenter, on the
     * first bind.
     */
    override fun onFirstViewBound() {
        super.onFirstViewBound()
        dispatch(AuthContract.TokenDataState(ResolvePinStateData(mView.getAccount())))
    }

    /**
     * Subclasses change the set of effects by overriding createStateEffects, not this method.
     */
    override fun createActions(): List<Observable<PinViewState>> = createStateEffects()

    override fun bindView(view: AuthContract?) {
        super.bindView(view)
        // ResetAction is dispatched on every bind, so emergency data is requested again each time
        // a view attaches.
        dispatch(AuthContract.ResetAction())
    }

    public fun toggleBiometric(enabled: Boolean) {
        enableBiometric(enabled)
    }

    private fun enableFingerprint(enable: Boolean): Boolean {
        FingerPrintStorage.saveEncryptedValue(requiredContext, attempts.pin)
        return enable
    }

    private fun onFingerprintEnabled(requestedEnable: Boolean) {
        // For example, enableBiometric(true) records ENABLED and enableBiometric(false) records
        // DISABLED, but the PIN has been saved in both cases.
        val fingerPrintDialogState = if (requestedEnable)
            FingerPrintDialogState.ENABLED
        else
            FingerPrintDialogState.DISABLED
        FingerPrintUtils.saveDialogState(fingerPrintDialogState, requiredContext)
        onBiometricDone()
    }

    private fun onFingerprintError(throwable: Throwable) {
        // DISABLED is recorded first. handleError may record it again, and the screen is closed
        // anyway.
        FingerPrintUtils.saveDialogState(FingerPrintDialogState.DISABLED, requiredContext)
        handleError(throwable)
        onBiometricDone()
    }

    /**
     * A BiometricLoginException changes nothing. An error that is both a migration error and a
     * key-invalidated error is only logged, and the dialog state is left as it is. Any other error
     * records DISABLED. For example, a plain IOException from decryption turns the biometric
     * dialog state off.
     */
    fun handleError(throwable: Throwable) {
        if (throwable !is BiometricLoginException) {
            if (FingerPrintUtils.isFingerprintMigrationError(throwable) && FingerPrintUtils.isKeyInvalidatedError(throwable)) {
                Utils.logThrowable(throwable)
            } else {
                FingerPrintUtils.saveDialogState(FingerPrintDialogState.DISABLED, requiredContext)
            }
        }
    }

    /**
     * Unlike enableBiometric, this saves the PIN on the calling thread and dispatches nothing
     * afterwards.
     */
    fun disableBiometric() {
        FingerPrintStorage.saveEncryptedValue(requiredContext, attempts.pin)
    }

    fun submitPin(pin: String) {
        val data = CheckPinData(pin, false)
        dispatch(AuthContract.UserDataState(data))
    }

    fun onBiometricDone() {
        // The CloseAction effect is PinRedirectUseCase, so this leads on to the post-PIN flow.
        dispatch(AuthContract.CloseAction())
    }

    fun resetPin() {
        emitDestination(AuthAction.ResetPin)
    }

    // Null fields of the new state keep the previous value; the error is always taken from the new state
    override fun getReducer(): Merger<PinViewState>? {
        // For example, if the old userName is "A" and the new one is null, "A" is kept. A new
        // state without an error clears any earlier error.
        return createReducer { oldState: PinViewState, newState: PinViewState ->
            oldState.copy(
                    userName = newState.userName ?: oldState.userName,
                    showUserName = newState.showUserName ?: oldState.showUserName,
                    hint = newState.hint ?: oldState.hint,
                    showHint = newState.showHint ?: oldState.showHint,
                    showCodeHint = newState.showCodeHint ?: oldState.showCodeHint,
                    showExit = newState.showExit ?: oldState.showExit,
                    pinLength = newState.pinLength ?: oldState.pinLength,
                    keyBoardEnabled = newState.keyBoardEnabled ?: oldState.keyBoardEnabled,
                    deleteEnabled = newState.deleteEnabled ?: oldState.deleteEnabled,
                    fingerPrintEnabled = newState.fingerPrintEnabled ?: oldState.fingerPrintEnabled,
                    isEmergency = newState.isEmergency ?: oldState.isEmergency,
                    emergencyTitle = newState.emergencyTitle ?: oldState.emergencyTitle,
                    emergencyText = newState.emergencyText ?: oldState.emergencyText,
                    isDeviceRoot = newState.isDeviceRoot ?: oldState.isDeviceRoot,
                    loading = newState.loading ?: oldState.loading,
                    error = newState.error
            )}
    }

    fun onStepChanged(digit: Int) {
        // Digits are not added to attempts here. They travel as a PinAction inside
        // ProfileDataState to whatever handler is bound for it.
        dispatch(AuthContract.ProfileDataState(PinAction.AddDigit(digit)))
    }

    fun onStepReset() {
        dispatch(AuthContract.ProfileDataState(PinAction.Backspace))
    }

    fun requestDeleteUser() {
        // A null account is passed along as is. What to do with it is left to the destination
        // handler.
        emitDestination(AuthAction.DeleteUser(pinModel.account))
    }

    fun logout() {
        emitDestination(AuthAction.LogoutUser(pinModel.account))
    }

}
