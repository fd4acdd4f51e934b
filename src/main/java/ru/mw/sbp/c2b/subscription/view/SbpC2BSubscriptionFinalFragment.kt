/*
 * Shows the outcome screen of an SBP C2B subscription. It builds its view model from the
 * resolution carried in the host activity's intent, draws each view state it receives, and turns
 * view-model events into navigation. Button taps are sent back to the view model as the actions
 * carried by the current state, so the view model decides what each button does and the fragment
 * only reacts through handleDestination.
 */
package ru.mw.sbp.c2b.subscription.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.base.ResultType
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionDialogEvent
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionFinalViewModel
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionFinalViewState
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import ru.mw.databinding.FragmentSbpC2bSubscriptionFinalBinding
import resources.R

class SbpC2BSubscriptionFinalFragment : QiwiViewModelFragmentV2<SbpC2BSubscriptionFinalViewModel, SbpC2BSubscriptionFinalViewState, SbpC2BSubscriptionDialogEvent>() {

    private val binding: FragmentSbpC2bSubscriptionFinalBinding by viewBinding()

    /**
     * The resolution is read from the activity intent here and again on Dismiss, so the intent
     * must keep carrying it for the fragment's whole life.
     */
    override fun provideFactory() = SbpC2bScopeHolder(requireContext().applicationContext).bind().getSubscriptionFinalComponentBuilder()
        .setSubscriptionResolution(
            SbpC2BSubscriptionFinalActivity.getResolution(requireActivity().intent)
        )
        .build()

    override fun handleDestination(destination: SbpC2BSubscriptionDialogEvent) {
        when (destination) {
            is SbpC2BSubscriptionDialogEvent.Retry -> {
                navigateFromFragment("MAIN")
            }
            is SbpC2BSubscriptionDialogEvent.GoToMerchant -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.redirectUrl))
                // Starting an intent that no activity can handle would throw
                // ActivityNotFoundException, so the link is opened only when some app can handle
                // the URL. The activity finishes either way.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
                requireActivity().finish()
            }
            is SbpC2BSubscriptionDialogEvent.Dismiss -> {
                // Reopens the subscription flow with the info stored in the same resolution the
                // view model was built from.
                val resolution = SbpC2BSubscriptionFinalActivity.getResolution(requireActivity().intent)
                SbpC2BSubscriptionActivity.start(requireContext(), resolution.info)
            }
        }
    }

    override fun accept(viewState: SbpC2BSubscriptionFinalViewState) {
        when (viewState.status) {
            ResultType.Success -> binding.statusImage.setImageResource(R.drawable.postpay_image_success)
            ResultType.Error -> binding.statusImage.setImageResource(R.drawable.ic_error_circle)
            // Waiting and a null status set no image, so the image from the previous state stays
            // on screen.
            ResultType.Waiting -> {
            }
            null -> {
            }
        }

        if (viewState.retryButton != null) {
            binding.actionButton.apply {
                visibility = View.VISIBLE
                setText(viewState.retryButton?.title)
                // Listeners are replaced on every state, and each reads the state it was set from.
                // A button whose action is null does nothing when tapped.
                setOnClickListener {
                    viewState.retryButton?.action?.let { viewModel.dispatch(it) }
                }
            }
        } else {
            binding.actionButton.visibility = View.GONE
        }

        binding.closeButton.apply {
            setText(viewState.closeButton?.title)
            setOnClickListener {
                viewState.closeButton?.action?.let { viewModel.dispatch(it) }
            }
        }
        binding.title.text = viewState.title
        binding.subtitle.text = viewState.subtitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_sbp_c2b_subscription_final, container, false)
    }
}
