/*
 * Screen for changing the PIN, driven by ChangePinPresenter in an MVI loop. Keypad presses go to
 * presenter.enterDigit and deleteDigit. The presenter pushes back a ChangePinViewState through
 * accept, which redraws the dots, keypad and texts, and pushes one-shot effects through
 * showDestination. Done closes the activity with RESULT_OK, and Cancelled clears the dots. The
 * presenter's component comes from the application's account scope.
 */
package ru.mw.authentication.fragments.mvi

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import authentication.PinIntent
import by.kirich1409.viewbindingdelegate.viewBinding
import app.presenters.AuthPresenterBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.helpers.PinCodeDotsHelper
import ru.mw.authentication.helpers.PinKeypadHelper
import ru.mw.authentication.presenters.mvi.ChangePinPresenter
import ru.mw.authentication.presenters.mvi.ChangePinViewState
import ru.mw.authentication.presenters.mvi.Effect
import ru.mw.databinding.FragmentEditPinCodeBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.ui.setVisible

/**
 * A Fragment for changing the current PIN.
 */

class ChangePinMVIFragment : QiwiPresenterControllerFragment<AuthPresenterBinding, ChangePinPresenter>(), PinIntent {

    private val keyboardHelper = PinKeypadHelper()

    private val dotsHelper = PinCodeDotsHelper()

    private val binding by viewBinding<FragmentEditPinCodeBinding>()

    /**
     * A null field does not mean unchanged: it falls back to 0 dots, disabled backspace and keys,
     * no animation and a hidden hint. Each state must therefore carry every value it wants shown.
     */
    override fun accept(viewState: ChangePinViewState) {
        dotsHelper.filledDotCount = viewState.pinLength ?: 0
        keyboardHelper.isHasInput = viewState.deleteEnabled ?: false
        keyboardHelper.isKeysEnabled = viewState.keyBoardEnabled ?: false
        // The dots animate only while the state reports loading.
        dotsHelper.isAnimateDots = viewState.loading ?: false

        binding.hintText.text = viewState.hint ?: ""
        binding.hintText.setVisible(viewState.showHint ?: false)

        binding.errorText.text = viewState.error ?: ""
        // Visibility depends on null, not on emptiness, so an empty error string still shows an
        // empty error view.
        binding.errorText.setVisible(viewState.error != null)
    }

    /**
     * Effects are one-shot navigation results, kept apart from the redrawn state in accept.
     */
    override fun showDestination(destination: Effect) {
        when (destination) {
            is Effect.Done -> finish()
            is Effect.Cancelled -> dotsHelper.reset()
        }
    }

    private fun finish() {
        // The result is set before finish so the launching screen receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCreateNonConfigurationComponent(): AuthPresenterBinding {
        // Throws ClassCastException if the application does not implement
        // AuthenticatedApplication.
        val application = requireActivity().application as AuthenticatedApplication
        val authenticatedComponent = application.accountScopeHolder
        return authenticatedComponent.changePinMVIComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.errorText.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_800))
        keyboardHelper.bind(view)
        // Touch ID stays off because onTouchIdClicked below does nothing in this flow.
        keyboardHelper.isTouchIdEnabled = false
        // The keypad only forwards digits and deletions; the entered PIN lives in the presenter,
        // and the view learns its length from pinLength.
        keyboardHelper.listener = (object : PinKeypadHelper.KeypadListener {
            override fun onBackspace() {
                presenter.deleteDigit()
            }

            override fun onDigit(digit: Int) {
                presenter.enterDigit(digit)
            }

            override fun onTouchIdClicked() {
                // not supported in change pin flow
            }
        })
        val dotsContainer = view.findViewById<View>(R.id.dots)
        dotsHelper.bind(dotsContainer)
    }

}
