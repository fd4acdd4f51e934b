/*
 * Shows the first unbinding screen for the card passed in the activity intent. On each onResume it
 * sends that card data to the view model as CheckCardUnbounded. The view model answers with view
 * states, which accept renders, and with destinations, which handleDestination handles. A
 * destination closes the activity, launches the Mir Pay app or replaces this fragment with the
 * result screen. Button clicks are forwarded to the view model as actions.
 */
package ru.mw.landaza.unbinding.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import landaza.R
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.landaza.databinding.LandaZaUnbindingFragmentBinding
import ru.mw.landaza.unbinding.di.LandaZaUnbindingScopeHolder
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel.Action
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel.Destination
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel.LandaZaUnbindingViewState as ViewState
import ru.mw.utils.asView.ProgressContainer

class LandaZaUnbindingFragment :
    QiwiViewModelFragmentV2<LandaZaUnbindingViewModel, ViewState, Destination>() {

    companion object {
        @JvmStatic
        fun newInstance(): LandaZaUnbindingFragment = LandaZaUnbindingFragment()
    }

    /**
     * Binds to the view returned by onCreateView, so use it only from onViewCreated until the view
     * is destroyed.
     */
    private val binding: LandaZaUnbindingFragmentBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mir_pay_unbinding_fragment, container, false)

    override fun provideFactory(): ViewModelSource<LandaZaUnbindingViewModel> {
        // Uses the same scope holder that the activity unbinds in onDestroy.
        return LandaZaUnbindingScopeHolder(requireContext().applicationContext).bind().getUnbindingComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            unbindWarningButton.setOnClickListener(::onPrimaryClick)
            // The close cross sends Action.Start rather than a close action, and the view model
            // decides what follows.
            unbindLandaZaCloseCross.setOnClickListener(::onSecondaryClick)
        }
    }

    override fun handleDestination(destination: Destination) {
        super.handleDestination(destination)
        when (destination) {
            Destination.Close -> requireActivity().finish()
            // Opens the Mir Pay app
            Destination.UnbindSuccess -> requireActivity().packageManager.getLaunchIntentForPackage("ru.nspk.landaza")?.let {
                requireActivity().startActivity(Intent(it))
            }
            // Swaps screens inside the activity's container without starting a new activity, and
            // no back-stack entry is added.
            Destination.CardNotBound -> parentFragmentManager.beginTransaction()
                .replace(R.id.contentLandaZaUnbinding, LandaZaUnbindingResultFragment.newInstance(), "landaZaUnBindingResult")
                .commit()
            else -> {}
        }
    }

    override fun accept(viewState: ViewState) {
        binding.run {
            unbindingTitle.text = viewState.unbindingTitle
            unbindingSubtitle.text = viewState.unbindingSubtitle
            unbindWarningTitle.text = viewState.unbindingHelpTitle
            unbindWarningSubtitle.text = viewState.unbindingHelpSubtitle
            unbindWarningButton.setText(viewState.unbindingButtonText)
        }
    }

    private fun onPrimaryClick(view: View) {
        viewModel.send(Action.ClickUnbind)
    }

    private fun onSecondaryClick(view: View) {
        viewModel.send(Action.Start)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the card check repeats whenever the user
        // comes back to this screen, for example after Mir Pay was opened.
        val cardId = requireActivity().intent.getLongExtra("id", -1)
        val maskedPan = requireActivity().intent.getStringExtra("masked_pan") ?: ""
        val cardAlias = requireActivity().intent.getStringExtra("card_alias") ?: ""
        viewModel.send(Action.CheckCardUnbounded(cardId, maskedPan, cardAlias))
    }

    /**
     * A null value leaves the progress state untouched, true shows a progress container built on
     * the activity and false hides it.
     */
    private fun Boolean?.toggleLoading() = this?.let {
        if (this) ProgressContainer(requireActivity()).showProgress()
        else ProgressContainer(requireActivity()).hide()
    }

}
