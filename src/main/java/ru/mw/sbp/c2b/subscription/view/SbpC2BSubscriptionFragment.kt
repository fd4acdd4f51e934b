/*
 * Drives the SBP C2B subscription confirmation screen. The view model is built from the info
 * attached to the host activity. Each view state refreshes the texts, the progress indicator and
 * an optional alert dialog, and view-model events either open the final result screen or close the
 * activity. Taps never act directly: they dispatch actions to the view model, which answers with
 * new states or events.
 */
package ru.mw.sbp.c2b.subscription.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import java.util.Locale
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionAction
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionEvent
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionViewModel
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2bSubscriptionViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import ru.mw.sbp.databinding.SbpC2bSubscriptionFragmentBinding
import ru.mw.utils.asView.DialogContainer
import resources.R

class SbpC2BSubscriptionFragment : QiwiViewModelFragmentV2<SbpC2BSubscriptionViewModel, SbpC2bSubscriptionViewState,
        SbpC2BSubscriptionEvent>() {
    private val binding: SbpC2bSubscriptionFragmentBinding by viewBinding()

    override fun provideFactory(): ViewModelSource<SbpC2BSubscriptionViewModel> {
        return SbpC2bScopeHolder(requireContext().applicationContext).bind()
            .getSubscriptionComponentBuilder()
            .setSbpC2bInfo(with(SbpC2BSubscriptionActivity) { requireActivity().info })
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sbp_c2b_subscription_fragment, container, false)
    }

    override fun accept(viewState: SbpC2bSubscriptionViewState) {
        // A null isLoading leaves the progress indicator as it was rather than hiding it.
        viewState.isLoading?.let {
            setProgressVisible(it)
        }

        binding.apply {
            sbpC2bSubscriptionTitle.text = viewState.title
            sbpC2bSubscriptionSubtitle.text = viewState.subtitle
            sbpC2bSubscriptionMerchantTitle.text = viewState.merchantTitle
            sbpC2bSubscriptionMerchantSubtitle.text = viewState.merchantSubtitle
            // Listeners are reattached on each state. The main button dispatches Load and the
            // close button dispatches Confirm, so what follows depends on the view model.
            sbpC2bSubscriptionQiwiButton.setOnClickListener {
                viewModel.dispatch(SbpC2BSubscriptionAction.Load)
            }
            sbpC2bSubscriptionClose.setOnClickListener {
                viewModel.dispatch(SbpC2BSubscriptionAction.Confirm)
            }
        }

        // An empty alert takes down a dialog shown earlier, while a null error leaves any current
        // dialog untouched.
        viewState.error?.let { alert ->
            if (alert.isEmpty()) {
                DialogContainer(requireActivity()).dismiss()
            } else {
                // A missing title or subtitle falls back to an empty string, and each button is
                // added only when its action model is present.
                var alertDialog = AlertDialogBuilder()
                    .setTitle(alert.title ?: "")
                    .addItem(alert.subTitle ?: "")
                alert.leftAction?.let { leftAction ->
                    alertDialog = alertDialog.setLeftButton(leftAction.title.uppercase(Locale.getDefault())) { _, container ->
                        container.dismiss()
                        // The dialog is dismissed before the action is dispatched. A null action
                        // makes the button only close the dialog.
                        leftAction.action?.let { viewModel.dispatch(it) }
                    }
                }
                alert.rightAction?.let { rightAction ->
                    alertDialog = alertDialog.setRightButton(rightAction.title.uppercase(Locale.getDefault())) { _, container ->
                        container.dismiss()
                        rightAction.action?.let { viewModel.dispatch(it) }
                    }
                }
                DialogContainer(requireActivity()).show(alertDialog)
            }
        }
    }

    override fun handleDestination(destination: SbpC2BSubscriptionEvent) {
        when (destination) {
            is SbpC2BSubscriptionEvent.GoToResult -> {
                // Hands the resolution to the final screen, whose fragment reads it back from that
                // activity's intent.
                SbpC2BSubscriptionFinalActivity.start(requireContext(), destination.resolution)
            }
            is SbpC2BSubscriptionEvent.Close -> requireActivity().finish()
        }
    }
}
