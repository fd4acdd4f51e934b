/*
 * Confirmation screen of the outgoing transfer. It forwards each user tap to SbpOutgoingViewModel
 * as an analytics action, redraws itself from every ViewState in accept, and acts on navigation
 * effects in handleDestination. The view model comes from the scope holder's component, so the
 * activity must already have bound it with a setting. Closing the flow through NavigationClose
 * stacks SbpOutgoingResultFragment in the same container.
 */
package ru.mw.sbp.metomepull.outgoing.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.databinding.SbpWithdrawalConfirmationBinding
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingScopeHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.images.ImageTransformation
import sbp.R
import app.sbp.analytics.AnalyticsAction
import app.sbp.analytics.SbpEffect
import alert.dialog.AlertDialogBuilder

class SbpOutgoingFragment :
    QiwiViewModelFragmentV2<SbpOutgoingViewModel, SbpOutgoingViewModel.ViewState, SbpEffect.NavigationEffect>() {

    /**
     * Inflated by the delegate itself; onCreateView only returns its root.
     */
    private val binding: SbpWithdrawalConfirmationBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Override the base class uses to reach the view model; the provider comes from whichever
     * component the holder has bound.
     */
    override fun provideFactory(): ViewModelSource<SbpOutgoingViewModel> =
            SbpOutgoingScopeHolder(requireContext().applicationContext)
                .bind()
                .getOutgoingProvider()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent every time the view is created, so it is sent again when the view is recreated.
        viewModel.send(AnalyticsAction.ScreenAction.PageOpened)

        with(binding) {
            sbpWithdrawalClose.setOnClickListener {
                viewModel.send(AnalyticsAction.ScreenAction.CancelTapped)
            }

            // The confirm button sends ScreenDismissed; whatever follows comes back as state or a
            // navigation effect.
            sbpWithdrawalConfirmButton.setOnClickListener { v ->
                viewModel.send(AnalyticsAction.ScreenAction.ScreenDismissed)
            }

            sbpWithdrawalTariffs.text = SpannableString("Тарифы").let {
                // Underlines the whole word, from 0 to its length of 6, with no span flags.
                it.setSpan(UnderlineSpan(), 0, it.length, 0)
                it
            }

            sbpWithdrawalTariffs.setOnClickListener {
                viewModel.send(AnalyticsAction.ScreenAction.TariffsTapped)
            }

            // This listener also fires when accept sets isChecked to a different value, so a
            // checkmark change coming from the view model is echoed back as another action.
            sbpWithdrawalCheckbox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.send(AnalyticsAction.ScreenAction.NonAcceptableCheckmarkTapped(
                    enabled = isChecked))
            }
        }
    }

    override fun accept(viewState: SbpOutgoingViewModel.ViewState) {
        super.accept(viewState)

        // A null flag counts as false, as isLoading does below. While placeholders show, no other
        // field is touched.
        val isPlaceholders = viewState.isPlaceholders

        if (isPlaceholders == true) {
            binding.sbpWithdrawalPlaceholder.root.visibility = View.VISIBLE
        } else {
            binding.sbpWithdrawalPlaceholder.root.visibility = View.GONE

            val isLoading = viewState.isLoading

            if (isLoading == true) {
                // A new wrapper is made on each call, always around the same container.
                ProgressContainer(binding.sbpWithdrawalContainer).showProgress()
            } else {
                ProgressContainer(binding.sbpWithdrawalContainer).hide()
            }

            // Nullable fields are applied only when present, so a null keeps what the view showed
            // before. For example, amount 500 yields a two-line title ending in "на 500".
            viewState.amount?.let {
                binding.sbpWithdrawalTitle.text = "Подтвердите перевод\n на ${it}"
            }

            viewState.commission?.let {
                binding.sbpWithdrawalCommission.text = "Комиссия ${it} / "
            }

            viewState.receiverBank?.let {
                binding.sbpChooseBankTitle.text = it.bankName
                // The stub bank drawable shows while the logo loads and stays if loading fails.
                binding.sbpChooseBankIcon.let { icon ->
                    ImageLoader.getPicasso().load(it.logoUrl)
                        .placeholder(R.drawable.ic_bank_without_picture)
                        .error(R.drawable.ic_bank_without_picture)
                        .transform(ImageTransformation())
                        .into(icon)
                }
            }

            viewState.nonAcceptableCheckmark?.let {
                binding.sbpWithdrawalCheckbox.isChecked = it
            }

            val hasError = viewState.error

            // A dialog is shown for every state carrying a non-null error. A missing title or
            // subtitle becomes an empty string.
            hasError?.let {
                var builder = AlertDialogBuilder()
                    .setTitle(it.title ?: "")
                    .addItem(it.subTitle ?: "")

                // Button titles are upper-cased. A tap dismisses the dialog first, then sends the
                // button's action if it has one.
                it.leftAction?.let { button ->
                    builder = builder.setLeftButton(button.title.toUpperCase() ?: "") { _, dialogAsView ->
                        dialogAsView.dismiss()
                        button.action?.let { action -> viewModel.send(action) }
                    }
                }

                it.rightAction?.let { button ->
                    builder = builder.setRightButton(button.title.toUpperCase() ?: "") { _, dialogAsView ->
                        dialogAsView.dismiss()
                        button.action?.let { action -> viewModel.send(action) }
                    }
                }
                DialogContainer(binding.sbpWithdrawalContainer).show(builder)
            }
        }
    }

    override fun handleDestination(destination: SbpEffect.NavigationEffect) {
        super.handleDestination(destination)

        // Effects other than these three are ignored.
        when (destination) {
            is SbpEffect.NavigationEffect.GoToTariff -> {
                // The tariff URL opens in whatever app handles ACTION_VIEW for it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination.url)))
            }
            SbpEffect.NavigationEffect.NavigationBack -> {
                activity?.finish()
            }
            SbpEffect.NavigationEffect.NavigationClose -> {
                // Uses add, not replace: the result fragment, tagged withdrawalResult, sits over
                // this one, which stays in the manager.
                parentFragmentManager.beginTransaction()
                    .add(R.id.sbp_outgoing_container,
                        SbpOutgoingResultFragment(),
                        "withdrawalResult")
                    .commit()
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }
}
