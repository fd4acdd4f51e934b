/*
 * Lock screen that unlocks by PIN through a PinSetupPresenter. Entered PIN pieces arrive via
 * PinEntryListener and are joined and submitted to the presenter. The forgot link opens a
 * two-button confirmation whose confirm button asks the presenter for PIN setup. The exit link
 * opens a logout confirmation with a reset prompt. accept draws the user name, exit link and hint
 * on top of the base PinMVIFragment rendering, and dismissing the screen dispatches
 * AuthContract.ErrorState.
 */
package ru.mw.authentication.fragments.mvi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import authentication.AuthContract
import by.kirich1409.viewbindingdelegate.viewBinding
import app.presenters.AuthFlowBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationCallbacks
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.authentication.fragments.PinEntryListener
import ru.mw.authentication.presenters.mvi.PinSetupPresenter
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.databinding.FragmentPinCodeBinding
import ru.mw.utils.ui.setVisible

/**
 * A lock screen that offers unlocking via PIN.
 */

class LockerMVIFragment : PinMVIFragment<AuthFlowBinding, PinSetupPresenter>(), AuthContract, PinEntryListener {

    private val binding by viewBinding<FragmentPinCodeBinding>()

    /**
     * Dialog id 1 is passed, but both lambdas ignore it. Both buttons close the dialog with
     * dismissAllowingStateLoss, which does not throw if the state was already saved. Confirm
     * closes the dialog before calling onPinSetupRequested.
     */
    private fun showRestorePinConfirmation() {
        ConfirmationFragment.newTwoButtonInstance(
                1,
                getString(R.string.restorePin),
                getString(R.string.retreiveBtn),
                getString(R.string.btCancel),
                ConfirmationCallbacks(
                        onConfirmationConfirmCallback = { _, fragment ->
                            fragment?.dismissAllowingStateLoss()
                            presenter.onPinSetupRequested()
                        },
                        onConfirmationCancelCallback = { _, fragment ->
                            fragment?.dismissAllowingStateLoss()
                        }

                ))
                .setMaterialTheme(true)
                .show(parentFragmentManager)
    }

    /**
     * The account header and its title share the showUserName flag, so they are always shown or
     * hidden together.
     */
    override fun accept(viewState: PinViewState) {
        super.accept(viewState)
        binding.accountHeader.text = viewState.userName ?: ""
        binding.exitText.setVisible(viewState.showExit ?: false)
        binding.accountHeader.setVisible(viewState.showUserName ?: false)
        binding.accountTitleText.setVisible(viewState.showUserName ?: false)
        binding.hintText.setVisible(viewState.showCodeHint ?: false)
    }

    override fun onCreateNonConfigurationComponent(): AuthFlowBinding {
        val application = requireActivity().application as AuthenticatedApplication
        val userComponent = application.userComponent
        return userComponent.lockerMVIComponent()
    }

    /**
     * The pieces are joined with no separator, for example ["1","2","3","4"] becomes "1234".
     */
    override fun onPinEntered(pin: Array<String>) {
        presenter.submitPin(pin.joinToString(""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A color state list is used, not a single color, so the text color can change with the
        // button's state.
        binding.forgotText.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.pin_text_button_color))
        binding.forgotText.setOnClickListener { view -> handleRestoreClick(view) }
        binding.exitText.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.pin_text_button_color))
        // Exit asks for confirmation through showLogoutConfirmation instead of logging out
        // directly.
        binding.exitText.setOnClickListener { view -> handleResetClick(view) }
    }

    private fun handleRestoreClick(v: View) {
        showRestorePinConfirmation()
    }

    private fun handleResetClick(v: View) {
        val promptMessage = getString(R.string.phoneAndSmsCodeResetPromt)
        showLogoutConfirmation(promptMessage)
    }

    /**
     * Dismissal is reported to the presenter as ErrorState.
     */
    override fun onDismissed() {
        presenter.dispatch(AuthContract.ErrorState)
    }

    companion object {

        @JvmStatic
        fun createInstance(): LockerMVIFragment {
            return LockerMVIFragment().apply {
                setRetainInstance(true)
            }
        }
    }
}
