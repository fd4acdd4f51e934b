/*
 * PIN-creation screen built on PinMVIFragment with a NewUserPinPresenter. accept calls the base
 * implementation first, then draws the hint and error texts from the same PinViewState. The
 * component comes from the application's user component. Dismissing the screen sends
 * AuthContract.ErrorState to the presenter.
 */
package ru.mw.authentication.fragments.mvi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import authentication.AuthContract
import by.kirich1409.viewbindingdelegate.viewBinding
import app.presenters.AuthStateBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.presenters.mvi.NewUserPinPresenter
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.databinding.FragmentEditPinCodeBinding
import ru.mw.utils.ui.setVisible

/**
 * A screen for creating a PIN.
 */

class CreatePinMVIFragment : PinMVIFragment<AuthStateBinding, NewUserPinPresenter>(), AuthContract {

    private val binding by viewBinding<FragmentEditPinCodeBinding>()

    /**
     * Null hint or showHint hides the hint. A non-null error shows the error view, even if the
     * string is empty.
     */
    override fun accept(viewState: PinViewState) {
        super.accept(viewState)

        binding.hintText.text = viewState.hint ?: ""
        binding.hintText.setVisible(viewState.showHint ?: false)

        binding.errorText.text = viewState.error ?: ""
        binding.errorText.setVisible(viewState.error != null)
    }

    override fun onCreateNonConfigurationComponent(): AuthStateBinding {
        val application = requireActivity().application as AuthenticatedApplication
        val authenticatedComponent = application.userComponent
        return authenticatedComponent.createPinMVIComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_pin_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The error color is set here in code, after the base class has handled the view.
        binding.errorText.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_800))
    }

    /**
     * On dismissal the presenter receives ErrorState rather than being left in its last state.
     */
    override fun onDismissed() {
        presenter.dispatch(AuthContract.ErrorState)
    }

    companion object {

        private const val NEW_USER_ARG = "NEW_USER"

        @JvmStatic
        fun createInstance(newUser: Boolean): CreatePinMVIFragment {
            return CreatePinMVIFragment().apply {
                // A retained instance survives configuration changes, so the fragment and its
                // presenter binding are not recreated.
                setRetainInstance(true)
                arguments = bundleOf(NEW_USER_ARG to newUser)
            }
        }
    }
}
