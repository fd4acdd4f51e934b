/*
 * Drives a PIN-entry screen: the keypad and dot views forward digits, backspace and the biometric
 * key to the presenter, which sends back PinViewState snapshots through accept and one-off
 * AuthAction events through showDestination. accept copies each nullable state field onto the two
 * helpers and reads null as zero or false. showDestination turns each action into one side effect,
 * such as a dialog, the biometric prompt, leaving the activity, or clearing fingerprint keys and
 * user data. The biometric prompt is built in onViewCreated, which must run before any ResetPin
 * action arrives. The biometric-option pop-up reports its choice through a fragment result
 * listener registered in onCreate.
 */
package ru.mw.authentication.fragments.mvi

import android.accounts.Account
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import authentication.AuthContract
import jalremex.PresenterComponent
import ru.mw.R
import ru.mw.authentication.AuthenticationNavigator
import ru.mw.authentication.errors.AuthError
import ru.mw.authentication.errors.BiometricLoginException
import ru.mw.authentication.errors.UnknownErrorOnPin
import ru.mw.authentication.fragments.ConfirmationCallbacks
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.authentication.fragments.popup.EmergencyPopUpFragment
import ru.mw.authentication.fragments.popup.WalletBiometricOptionPopUpFragment
import ru.mw.authentication.helpers.PinCodeDotsHelper
import ru.mw.authentication.helpers.PinKeypadHelper
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.PinPresenter
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.fragments.ErrorDialog
import ru.mw.generic.QiwiMVIFragment
import ru.mw.utils.Utils

/**
 * Generic over a component C that yields a PinPresenter P; subclasses can change how auth errors
 * are shown and react to the root warning closing.
 */
abstract class PinMVIFragment<C : PresenterComponent<P>, P : PinPresenter> : QiwiMVIFragment<C, P>(), AuthContract {

    private val pinStateHelper = PinKeypadHelper()
    private val pinDotsHelper = PinCodeDotsHelper()
    /**
     * Assigned only in onViewCreated; showBiometricPrompt reads it, so a ResetPin action before
     * the view exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var biometricPrompt: BiometricPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The option pop-up is shown in the child fragment manager, so its result arrives there.
        childFragmentManager.setFragmentResultListener("biometric_option_result_code", this) { _, bundle ->
            presenter.toggleBiometric(bundle.getBoolean("biometric_option_enabled_key", false))
            // Drops the handled result under this key, so only a new result from the pop-up calls
            // toggleBiometric again.
            childFragmentManager.clearFragmentResult("biometric_option_result_code")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pinStateHelper.bind(view)
        pinDotsHelper.bind(view.findViewById(R.id.dots))
        // Routes keypad input to the presenter: each digit goes to onStepChanged, backspace to
        // onStepReset, and the biometric key to resetPin.
        pinStateHelper.listener = (object : PinKeypadHelper.KeypadListener {
            override fun onDigit(digit: Int) {
                presenter.onStepChanged(digit)
            }

            override fun onBackspace() {
                presenter.onStepReset()
            }

            override fun onTouchIdClicked() {
                presenter.resetPin()
            }
        })
        // Callbacks run on the main executor, so every presenter call below happens on the main
        // thread.
        biometricPrompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Every prompt error, including a press of the negative "use code" button,
                    // reaches the presenter as a BiometricLoginException carrying the code and
                    // message.
                    presenter.handleError(BiometricLoginException("Biometric login error {code=$errorCode, msg=$errString}"))
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Login goes on only when the result holds a cipher; showBiometricPrompt
                    // always passes a CryptoObject with a decrypt cipher, which comes back here.
                    result.cryptoObject?.cipher?.let {
                        presenter.authenticateWithCipher(it)
                    }
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }
            }
        )
    }

    override fun accept(viewState: PinViewState) {
        // Null fields count as empty or off; for example, pinLength 3 fills three dots, and a null
        // pinLength clears them all.
        pinDotsHelper.filledDotCount = viewState.pinLength ?: 0
        pinStateHelper.isTouchIdEnabled = viewState.fingerPrintEnabled ?: false
        pinStateHelper.isHasInput = viewState.deleteEnabled ?: false
        pinStateHelper.isKeysEnabled = viewState.keyBoardEnabled ?: false
        pinDotsHelper.isAnimateDots = viewState.loading ?: false
        // Called on every state, so the emergency pop-up follows isEmergency and appears or
        // disappears as the flag changes.
        EmergencyPopUpFragment.showOrDismiss(
            viewState.isEmergency ?: false,
            viewState.emergencyTitle,
            viewState.emergencyText,
            childFragmentManager
        )
    }

    /**
     * Reads the "account" extra of the hosting activity's intent and yields null when the extra is
     * absent.
     */
    override fun getAccount(): Account? = requireActivity().intent.getParcelableExtra("account")

    override fun getIntent(): Intent = requireActivity().intent

    protected fun showChildErrorDialog(error: Throwable, childFragmentManager: FragmentManager) {
        val cause = error.cause
        // Prefers the cause's message; for example, a wrapper whose cause says "X" shows "X", and
        // with no cause the error's own message is shown.
        val messageToDisplay = cause?.message ?: error.message
        val dialog = ErrorDialog.forMessageWithListener(messageToDisplay) { onRetryClicked() }
        dialog.setUseMaterialStyle(true)
        dialog.show(childFragmentManager)
    }

    protected fun loginWithAccount(account: Account?) {
        // Both paths delete the fingerprint keys first; this one then logs out and restarts, and
        // openAccount clears user data without a restart.
        FingerPrintUtils.deleteKeys()
        Utils.logoutAndRestart(requireActivity(), account)
    }

    protected fun openAccount(account: Account?) {
        FingerPrintUtils.deleteKeys()
        Utils.clearUserDataNoRestart(requireActivity(), account)
    }

    protected open fun showAuthError(throwable: Throwable) {
        val authError = AuthError.extractAuthError(throwable)
        // The cases are checked in order: an AuthError found in the throwable is shown unwrapped,
        // an unknown error is replaced by UnknownErrorOnPin, and anything else is shown as is.
        val dialog = when {
            authError != null -> ErrorDialog.forThrowableUnwrapped(authError)
            ErrorDialog.isUnknownError(throwable) -> ErrorDialog.forThrowable(UnknownErrorOnPin())
            else -> ErrorDialog.forThrowable(throwable)
        }
        dialog.setUseMaterialStyle(true)
        dialog.show(parentFragmentManager)
    }

    protected fun showLogoutConfirmation(message: String) {
        // Two buttons: exit dismisses the dialog and asks the presenter to log out, while cancel
        // only dismisses it.
        val fragment = ConfirmationFragment.newTwoButtonInstance(
            0,
            message,
            getString(R.string.btExit),
            getString(R.string.btCancel),
            ConfirmationCallbacks(
                { _: Int, confirmationFragment: ConfirmationFragment? ->
                    confirmationFragment?.dismissAllowingStateLoss()
                    presenter.logout()
                },
                { _: Int, confirmationFragment: ConfirmationFragment? ->
                    confirmationFragment?.dismissAllowingStateLoss()
                }
            )
        )
        fragment.setDialogTitle(getString(R.string.walletLogOutPromt))
        fragment.setMaterialTheme(true)
        fragment.show(parentFragmentManager)
    }

    override fun showDestination(destination: AuthAction) {
        when (destination) {
            is AuthAction.Dismissed -> {
                pinDotsHelper.reset()
            }
            is AuthAction.DeleteUser -> {
                loginWithAccount(destination.account)
            }
            is AuthAction.LogoutUser -> {
                openAccount(destination.account)
            }
            is AuthAction.ConfirmDeleteUserError -> {
                showChildErrorDialog(destination.error, childFragmentManager)
            }
            is AuthAction.ResetPin -> {
                showBiometricPrompt()
            }
            is AuthAction.Completed -> {
                WalletBiometricOptionPopUpFragment.show(childFragmentManager)
            }
            is AuthAction.BiometricInvalidated -> {
                showErrorDialog(destination.error)
            }
            is AuthAction.NextScreen -> {
                // With keepAliveActivity set to true no new activity starts, but the current
                // activity still finishes below.
                if (!destination.intent.getBooleanExtra("keepAliveActivity", false)) {
                    startActivity(destination.intent)
                }
                requireActivity().finish()
            }
            is AuthAction.ChangeStep -> {
                // Navigates to the screen for the new user state first and only then finishes this
                // activity.
                AuthenticationNavigator.navigateFromActivity(destination.userState, activity)
                requireActivity().finish()
            }
            is AuthAction.AuthError2 -> {
                showAuthError(destination.error)
            }
            is AuthAction.PinAttemptsExhausted -> {
                showLogoutConfirmation(getString(R.string.pinAttemptsExhausted))
            }
            AuthAction.Restarted -> {
                // Waits 500 ms on the main looper before showing the root warning.
                Handler(Looper.getMainLooper()).postDelayed({ showRootWarningDelayed() }, 500L)
            }
        }
    }

    // Called after the root warning is dismissed; subclasses may override.
    open fun onDismissed() {
    }

    private fun showBiometricPrompt() {
        // A failure to get the decrypt cipher goes to the presenter and no prompt is shown; on
        // success the cipher is wrapped so the success callback gets it back.
        val cipher = runCatching {
            FingerPrintUtils.getDecryptCipher()
        }.onFailure {
            presenter.handleError(it)
        }
        if (cipher.isSuccess) {
            val cryptoObject = BiometricPrompt.CryptoObject(cipher.getOrThrow())
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometricLogInPromt))
                // BIOMETRIC_STRONG
                .setAllowedAuthenticators(15)
                .setNegativeButtonText(getString(R.string.biometricUseCodeButtonText))
                .build()
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        }
    }

    private fun onRetryClicked() {
        // The retry button of the child error dialog asks the presenter to delete the user again.
        presenter.requestDeleteUser()
    }

    private fun showErrorDialog(error: Throwable) {
        // Shown in the parent fragment manager, while showChildErrorDialog uses the child one.
        val dialog = ErrorDialog.forThrowable(error)
        dialog.setUseMaterialStyle(true)
        dialog.show(parentFragmentManager)
    }

    private fun showRootWarningDelayed() {
        showRootWarning()
    }

    private fun showRootWarning() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Внимание! На вашем устройстве настроен root-доступ!")
        builder.setMessage(
            teldevik(
                "Это может быть небезопасно для ваших данных и денег на кошельке. " +
                    "Если root делали не вы, то рекомендуем вернуть устройство к заводским настройкам " +
                    "и установить приложение заново, чтобы повысить уровень защиты"
            )
        )
        builder.setPositiveButton("Понятно") { dialog, _ -> onRootWarningConfirmed(dialog) }
        // Not cancelable, so the dialog closes only through its button, which dismisses it and
        // then runs the onDismissed hook.
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun onRootWarningConfirmed(dialog: DialogInterface) {
        // Dismisses before calling onDismissed, so the dialog is already closed when a subclass
        // reacts.
        dialog.dismiss()
        onDismissed()
    }
}
