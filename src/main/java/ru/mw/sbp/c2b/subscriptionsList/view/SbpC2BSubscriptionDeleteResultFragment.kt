/*
 * Shows the result of deleting a subscription. The fragment gets its view model from a
 * delete-result subcomponent built with the resolution from the host activity's intent. It then
 * draws each view state as an icon, title, subtitle and close button. Pressing close sends the
 * state's action back to the view model, and an Idle event closes the screen.
 */
package ru.mw.sbp.c2b.subscriptionsList.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import ru.mw.common.base.ResultType
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResultViewModel
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResultViewState
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListEvent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.c2b.subscriptionsList.di.SbpSubscriptionsListScopeHolder
import app.R

class SbpC2BSubscriptionDeleteResultFragment :
    QiwiViewModelFragmentV2<SbpC2BSubscriptionDeleteResultViewModel, SbpC2BSubscriptionDeleteResultViewState, SbpC2BSubscriptionsListEvent>() {

    /**
     * These views are assigned in onViewCreated, so accept must not run before that, or the
     * lateinit access throws.
     */
    private lateinit var statusIcon: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var closeButton: SimpleButton

    override fun provideFactory(): ViewModelSource<SbpC2BSubscriptionDeleteResultViewModel> {
        // Binds the feature scope and builds a new delete-result subcomponent on each call, and
        // parseResolution throws if the activity was started without the resolution extra.
        return SbpSubscriptionsListScopeHolder(requireActivity().applicationContext)
            .bind()
            .deleteResultBuilder()
            .setResolution(SbpC2BSubscriptionDeleteResultActivity.parseResolution(requireActivity().intent))
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusIcon = view.findViewById(R.id.deleteMerchantImgStatus)
        title = view.findViewById(R.id.deleteMerchantTitle)
        subtitle = view.findViewById(R.id.deleteMerchantSubtitle)
        closeButton = view.findViewById(R.id.deleteMerchantButtonClose)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sbp_subscriptions_list_delete_merchant, container, false)
    }

    override fun accept(viewState: SbpC2BSubscriptionDeleteResultViewState) {
        // A null field leaves whatever the view already shows, and Waiting likewise leaves the
        // icon unchanged.
        viewState.resultIcon?.let {
            when (it) {
                ResultType.Success -> statusIcon.setImageResource(R.drawable.postpay_image_success)
                ResultType.Error -> statusIcon.setImageResource(R.drawable.ic_error_circle)
                ResultType.Waiting -> {}
            }
        }

        viewState.title?.let {
            title.setText(it)
        }

        viewState.subtitle?.let {
            subtitle.setText(it)
        }

        viewState.closeButton?.let { closeButtonVS ->
            closeButton.setText(closeButtonVS.title)
            // The listener is replaced on each state that has a close button, so a click sends the
            // action from the latest such state.
            closeButton.setOnClickListener {
                viewModel.send(closeButtonVS.action)
            }
        }
    }

    override fun handleDestination(destination: SbpC2BSubscriptionsListEvent) {
        super.handleDestination(destination)
        // Idle acts as the signal to leave, so once the base class has handled the event, this
        // backs out of the host activity.
        if (destination is SbpC2BSubscriptionsListEvent.Idle) {
            activity?.onBackPressed()
        }
    }
}
