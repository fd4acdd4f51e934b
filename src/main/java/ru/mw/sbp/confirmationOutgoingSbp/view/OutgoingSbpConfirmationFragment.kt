/*
 * Shows the confirmation layout and forwards taps and back presses to the presenter as
 * ConfirmClicked or CancelClicked. It renders each view state as a progress indicator plus error
 * handling. It gets its component by binding OutgoingSbpConfirmationScopeHolder, which the
 * activity unbinds when finishing. When the presenter calls finish(), it closes its host activity.
 */
package ru.mw.sbp.confirmationOutgoingSbp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.databinding.FragmentOutgoingPaymentsConfirmationBinding
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.confirmationOutgoingSbp.di.OutgoingSbpConfirmationComponent
import ru.mw.sbp.confirmationOutgoingSbp.di.OutgoingSbpConfirmationScopeHolder
import ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenter

class OutgoingSbpConfirmationFragment : QiwiPresenterControllerFragment<OutgoingSbpConfirmationComponent, OutgoingSbpConfirmationPresenter>(),
    OutgoingSbpConfirmationView {
    companion object {

        fun newInstance(): OutgoingSbpConfirmationFragment {
            return OutgoingSbpConfirmationFragment().apply {
                // Kept across configuration changes instead of being recreated.
                retainInstance = true
            }
        }
    }

    /**
     * Binds to the view inflated in onCreateView, so it is usable only while the fragment has a
     * view.
     */
    private val binding by viewBinding(FragmentOutgoingPaymentsConfirmationBinding::bind)

    private val analytics = SbpAnalytics()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_outgoing_payments_confirmation, container, false)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            connectButton.setOnClickListener(::onConfirmClicked)
            closeImage.setOnClickListener(::onCancelClicked)
        }
    }

    override fun finish() {
        requireActivity().finish()
    }

    private fun onCancelClicked(view: View) {
        presenter.send(OutgoingSbpConfirmationView.CancelClicked())
    }

    override fun accept(viewState: OutgoingSbpConfirmationPresenter.OutgoingSbpConfirmationViewState) {
        // isLoading true shows the progress indicator; the finished state and the error state both
        // hide it.
        setProgressVisible(viewState.isLoading)
        viewState.error?.let {
            // Errors from failed setting updates are handed to the shared error resolver.
            errorResolver.resolveThrowable(it)
        }
    }


    fun onBackRequested() {
        // Sends the same intent as the close icon, so back also refreshes the setting and finishes
        // through the presenter.
        presenter.send(OutgoingSbpConfirmationView.CancelClicked())
    }

    private fun onConfirmClicked(view: View) {
        // Tracked before sending, so every tap is counted even if the request later fails.
        analytics.trackOutgoingConfirmationClick()
        presenter.send(OutgoingSbpConfirmationView.ConfirmClicked())
    }

    override fun onCreateNonConfigurationComponent(): OutgoingSbpConfirmationComponent {
        val authenticatedApplication = AuthenticatedApplication.from(requireContext())
        // The scope stays bound from here until the activity finishes and unbinds it.
        return OutgoingSbpConfirmationScopeHolder(authenticatedApplication).bind()
    }

}
