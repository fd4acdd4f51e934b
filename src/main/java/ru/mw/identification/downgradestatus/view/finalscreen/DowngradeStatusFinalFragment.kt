/*
 * Renders the final downgrade-status screen from the view model's state and turns view-model
 * destinations into app navigation. The view model comes from a subcomponent of the shared DI
 * scope, seeded with the result read from the host activity's intent. Each state sets the icon,
 * the two buttons and the texts. Button clicks send the button's action to the view model, which
 * answers with a destination. Every destination finishes the activity after any navigation it
 * triggers.
 */
package ru.mw.identification.downgradestatus.view.finalscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.identification.downgradestatus.viewmodel.AlertAction
import ru.mw.common.identification.downgradestatus.viewmodel.AlertAction2
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewState
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusNavigation
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentDowngradeStatusFinalBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.mainscreen.DowngradeStatusMainActivity
import ru.mw.navigation.navigateFromFragment

class DowngradeStatusFinalFragment : QiwiViewModelFragmentV2<DowngradeStatusFinalViewModel, DowngradeStatusFinalViewState, AlertAction2>() {

    /**
     * Binds to the view inflated in onCreateView rather than inflating its own layout.
     */
    private val binding by viewBinding<FragmentDowngradeStatusFinalBinding>(CreateMethod.BIND)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.fragment_downgrade_status_final,
                container,
                false
        )
    }

    /**
     * readResult throws IllegalArgumentException if the host intent lacks the result extra, so
     * this fragment must run inside an activity started through
     * DowngradeStatusFinalActivity.start.
     */
    override fun provideFactory(): ViewModelSource<DowngradeStatusFinalViewModel> {
        return DowngradeStatusScopeHolder(
                requireContext()
                        .applicationContext
        )
                .bind()
                .finalSubcomponentBuilder
                .downgradeStatus(
                        DowngradeStatusFinalActivity.readResult(requireActivity().intent)
                )
                .build()
    }

    override fun accept(viewState: DowngradeStatusFinalViewState) {
        super.accept(viewState)
        // The icon also drives brand-button visibility: retry and dismiss make it visible, close
        // leaves it as it was, and null changes neither icon nor button.
        when (viewState.resultIcon) {
            DowngradeStatusNavigation.RetryDestination -> {
                binding.finalScreenImage.setImageResource(
                        R.drawable.ic_circle_green_good
                )
                binding.finalScreenBrandButton.visibility = View.VISIBLE
            }
            DowngradeStatusNavigation.CloseDestination -> {
                binding.finalScreenImage.setImageResource(
                        R.drawable.ic_refund_waiting
                )
            }
            DowngradeStatusNavigation.DismissDestination -> {
                binding.finalScreenImage.setImageResource(
                        R.drawable.ic_error_circle
                )
                binding.finalScreenBrandButton.visibility = View.VISIBLE
            }
            null -> Unit
        }
        // Without a primary button the brand button is hidden, overriding the VISIBLE set above;
        // for example, RetryDestination with a null buttonResult shows the green icon but ends
        // with the button GONE.
        viewState.buttonResult?.let { button ->
            binding.finalScreenBrandButton.setText(button.title)
            binding.finalScreenBrandButton.setOnClickListener { view ->
                onPrimaryButtonClick(button, view)
            }
        } ?: run {
            binding.finalScreenBrandButton.visibility = View.GONE
        }
        // A missing close button keeps its previous text and listener; unlike the brand button, it
        // is never hidden here.
        viewState.closeButton?.let { button ->
            binding.finalScreenCloseButton.setText(button.title)
            binding.finalScreenCloseButton.setOnClickListener { view ->
                onSecondaryButtonClick(button, view)
            }
        }
        binding.finalScreenTitle.text = viewState.title
        binding.finalScreenSubtitle.text = viewState.subtitle
    }

    /**
     * Each AlertAction maps to a navigation key, or to restarting the main downgrade screen in the
     * case of Reload.
     */
    override fun handleDestination(destination: AlertAction2) {
        when (destination) {
            AlertAction.Show -> {
                navigateFromFragment("PERSONAL_LIMITS")
            }
            AlertAction.Hide -> {
                navigateFromFragment("MAIN")
            }
            AlertAction.Clear -> {
                navigateFromFragment("HISTORY")
            }
            AlertAction.Refresh -> {
                navigateFromFragment("PAYMENT_AND_TRANSFERS")
            }
            AlertAction.Submit -> {
                navigateFromFragment("REPLENISHMENT_RUB")
            }
            AlertAction.Reload -> {
                DowngradeStatusMainActivity.start(requireContext())
            }
            AlertAction.Ignore -> {
                navigateFromFragment("CARDS")
            }
            AlertAction.Dismiss -> {
                // No navigation, the activity is only finished
            }
        }
        // Runs after every branch, so this screen closes after any destination, including Dismiss.
        requireActivity().finish()
    }

    private fun onPrimaryButtonClick(
            actionableButton: ActionableButton<ru.mw.common.identification.downgradestatus.viewmodel.ButtonAction>,
            @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Only the button's action is forwarded; the clicked view is ignored.
        viewModel.send(actionableButton.action)
    }

    private fun onSecondaryButtonClick(
            actionableButton: ActionableButton<ru.mw.common.identification.downgradestatus.viewmodel.ButtonAction>,
            @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Same as the primary handler: the view model decides what follows from the action alone.
        viewModel.send(actionableButton.action)
    }

}
