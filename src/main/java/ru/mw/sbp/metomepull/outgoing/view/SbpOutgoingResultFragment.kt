/*
 * Shows the result screen of an outgoing SBP transfer and passes user actions back to its view
 * model. The view model comes from the outgoing scope holder, and each view state it emits fills
 * the inflated layout through accept. Screen opening and both button taps are sent to the view
 * model as analytics actions. Effects come back through handleDestination, where a dismiss effect
 * closes the host activity.
 */
package ru.mw.sbp.metomepull.outgoing.view

import app.sbp.analytics.AnalyticsAction
import app.sbp.analytics.SbpEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import resources.R
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingResultViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.databinding.SbpWithdrawalResultBinding
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingScopeHolder
import ru.mw.utils.MoneyFormatter

class SbpOutgoingResultFragment : QiwiViewModelFragmentV2<SbpOutgoingResultViewModel, SbpOutgoingResultViewModel.ViewState, SbpEffect.DialogEffect>() {

    /**
     * The delegate inflates the layout itself, and onCreateView returns this same root, so every
     * binding access works on the view that is shown.
     */
    private val binding: SbpWithdrawalResultBinding by viewBinding(CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<SbpOutgoingResultViewModel> {
        // A fresh scope holder is bound with the application context, not the fragment's context,
        // and hands out the result view model source.
        return SbpOutgoingScopeHolder(requireContext().applicationContext).bind().getResultProvider()
    }

    override fun accept(viewState: SbpOutgoingResultViewModel.ViewState) {
        super.accept(viewState)
        // The root is only ever switched to visible here, once a state carries a status; a later
        // state with a null status does not hide it again.
        if (viewState.status != null) {
            binding.root.visibility = View.VISIBLE
        }
        binding.sbpWithdrawalResultButton.setText(viewState.buttonText)
        binding.sbpWithdrawalResultTitle.text = viewState.status
        binding.bankTitle.text = viewState.receiverBank
        // ProcessingIcon maps to the waiting image and ErrorIcon to the error image; any other
        // icon gives null, so the image view keeps whatever it showed before.
        val imageStatus = when (viewState.resultIcon) {
            is SbpOutgoingResultViewModel.ResultIcon.ProcessingIcon -> R.drawable.postpay_image_waiting
            is SbpOutgoingResultViewModel.ResultIcon.ErrorIcon -> R.drawable.payment_status_error
            else -> null
        }
        imageStatus?.let { binding.sbpWithdrawalStatusImage.setImageResource(it) }
        // If the amount or its value is null, the amount text is left unchanged; otherwise the
        // formatted value gets a space and the rouble sign appended.
        viewState.amount?.value?.let { binding.sbpWithdrawalResultAmount.text = MoneyFormatter.formatMoney(it) + " ₽" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, so a recreated view reports the opening again.
        viewModel.send(AnalyticsAction.ResultAction.ResultOpened)
        // The close button reports ResultCloseTapped, while the result button below reports
        // ResultDismissed; any navigation then arrives as an effect.
        binding.closeButton.setOnClickListener(::onPrimaryButtonClick)
        binding.sbpWithdrawalResultButton.setOnClickListener(::onHeaderClick)
    }

    override fun handleDestination(destination: SbpEffect.DialogEffect) {
        super.handleDestination(destination)
        // Only the dismiss effect finishes the activity; every other effect is handled by the base
        // class alone.
        if (destination == SbpEffect.DialogEffect.DialogDismissEffect) {
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is ignored because the view-binding delegate has already inflated the
        // root.
        return binding.root
    }

    private fun onPrimaryButtonClick(abstractView: View) {
        viewModel.send(AnalyticsAction.ResultAction.ResultCloseTapped)
    }

    private fun onHeaderClick(abstractView: View) {
        viewModel.send(AnalyticsAction.ResultAction.ResultDismissed)
    }

}
