/*
 * Shows the outcome of an SBP replenishment and routes the user's taps back to the view model.
 * Once the view exists, the fragment asks the view model to show the result and wires three
 * buttons to actions. The view model answers with view states, drawn in accept, and with
 * destinations, handled in handleDestination. The view model comes from a scope holder that
 * provideFactory binds and onDetach unbinds, so the two calls pair up over the fragment's life.
 */
package ru.mw.sbp.metomepull.replenish.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination
import ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel.SBPReplenishResultViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.databinding.SbpReplenishResultBinding
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishResultScopeHolder
import ru.mw.utils.MoneyFormatter

import sbp.R

class SbpReplenishResultFragment : QiwiViewModelFragmentV2<SBPReplenishResultViewModel, SBPReplenishResultViewModel.ViewState, SbpReplenishDestination.ReplenishResult>() {
    // The binding inflates its own layout, so onCreateView only returns its root
    private val binding: SbpReplenishResultBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including after recreation, so the result is requested
        // again for each new view.
        viewModel.send(SbpReplenishAction.ReplenishResult.ShowResult)
        binding.closeButton.setOnClickListener { viewModel.send(SbpReplenishAction.ReplenishResult.ClickCross) }
        binding.sbpReplenishResultButton.setOnClickListener { viewModel.send(SbpReplenishAction.ReplenishResult.ClickOk) }
        binding.sbpReplenishResultWarningButton.setOnClickListener { viewModel.send(SbpReplenishAction.ReplenishResult.ClickCheckInOtherBank) }
    }

    override fun handleDestination(destination: SbpReplenishDestination.ReplenishResult) {
        super.handleDestination(destination)
        when (destination) {
            is SbpReplenishDestination.ReplenishResult.GoToOtherBank -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.url))
                // The link opens only if some installed app can handle it, and then the hosting
                // activity finishes; with no handler nothing happens and the screen stays open.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                    activity?.finish()
                }
            }
            is SbpReplenishDestination.ReplenishResult.Close -> activity?.finish()
        }
    }

    override fun shouldUseActivityStore(): Boolean = false

    override fun accept(viewState: SBPReplenishResultViewModel.ViewState) {
        super.accept(viewState)

        // Any other icon leaves the current image unchanged.
        when (viewState.resultIcon) {
            is SBPReplenishResultViewModel.ResultIcon.Declined -> binding.sbpReplenishStatusImage.setImageResource(R.drawable.payment_status_error)
            is SBPReplenishResultViewModel.ResultIcon.Pending -> binding.sbpReplenishStatusImage.setImageResource(R.drawable.postpay_image_waiting)
            else -> {}
        }
        binding.sbpReplenishResultTitle.text = viewState.title
        // With no amount, or an amount that has no value, the previous text stays; otherwise the
        // formatted amount is followed by a space and the ruble sign.
        viewState.amount?.value?.let {
            binding.sbpReplenishResultAmount.text = "${MoneyFormatter.formatMoney(it)} \u20bd"
        }
        // The header is a fixed label, not taken from the view state.
        binding.bankHeader.text = "Банк отправителя"
        binding.bankTitle.text = viewState.bankName
        val buttonState = viewState.button
        // Simple shows the main button and hides the warning block; Warning hides the main button
        // and fills the warning text and its button; a null button leaves both as they were.
        when (buttonState) {
            is SBPReplenishResultViewModel.ButtonState.Simple -> {
                binding.sbpReplenishResultButton.isVisible = true
                binding.sbpReplenishResultButton.setText(buttonState.buttonText)
                binding.sbpReplenishResultWarning.isVisible = false
            }
            is SBPReplenishResultViewModel.ButtonState.Warning -> {
                binding.sbpReplenishResultButton.isVisible = false
                binding.sbpReplenishResultWarning.isVisible = true
                binding.sbpReplenishResultWarningBody.text = buttonState.title
                binding.sbpReplenishResultWarningButton.setText(buttonState.buttonText)
            }
            null -> {}
        }
    }

    override fun provideFactory(): ViewModelSource<SBPReplenishResultViewModel> =
        SbpReplenishResultScopeHolder(requireContext().applicationContext).bind()

    override fun onDetach() {
        super.onDetach()
        SbpReplenishResultScopeHolder(requireContext().applicationContext).unbind()
    }
}
