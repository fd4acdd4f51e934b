/*
 * Shows a result screen with an icon, title, subtitle and up to two buttons taken from
 * EvviVanFinalReplicatedViewState. The view model comes from the shortcutFeature of a bound
 * IdentificationKZScopeHolder. accept draws each state, and each button click sends that button's
 * own action back to the view model. handleDestination turns each FinalScreenEvent into a named
 * route or an activity start.
 */
package ru.mw.identification.identificationKZ.full.finalScreen.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.base.ResultType
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.FinalScreenEvent
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedViewModel
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedViewState
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentIdentificationKzReplicatedFinalBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationKZ.full.claim.di.IdentificationKZScopeHolder
import ru.mw.identification.identificationKZ.full.mydata.view.MyDataConfirmationActivity
import ru.mw.identification.identificationways.view.IdentificationWaysActivity
import ru.mw.navigation.navigateFromFragment

class EvviVanFinalReplicatedFragment :
    QiwiViewModelFragmentV2<EvviVanFinalReplicatedViewModel, EvviVanFinalReplicatedViewState, FinalScreenEvent>() {

    /**
     * CreateMethod.BIND binds to the view that onCreateView returns instead of inflating one, so
     * onCreateView must inflate this same layout.
     */
    private val binding: FragmentIdentificationKzReplicatedFinalBinding by viewBinding(CreateMethod.BIND)

    companion object {
        @JvmStatic
        fun newInstance(): EvviVanFinalReplicatedFragment {
            return EvviVanFinalReplicatedFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_identification_kz_replicated_final, container, false)
    }

    /**
     * Success and Error get drawables, while null and Waiting both give null, which accept treats
     * as leaving the current image unchanged.
     */
    private fun toIconRes(status: ResultType?): Int? {
        return when (status) {
            null -> null
            ResultType.Success -> R.drawable.postpay_image_success
            ResultType.Error -> R.drawable.ic_error_circle
            // no icon while waiting
            ResultType.Waiting -> null
        }
    }

    override fun provideFactory(): ViewModelSource<EvviVanFinalReplicatedViewModel> {
        return IdentificationKZScopeHolder(requireContext().applicationContext).bind().shortcutFeature()
    }

    override fun accept(viewState: EvviVanFinalReplicatedViewState) {
        // A Waiting or null status skips this, so the icon from an earlier state stays on screen.
        toIconRes(viewState.icon)?.let {
            binding.finalScreenImage.setImageResource(it)
        }
        binding.title.text = viewState.title
        binding.subtitle.text = viewState.subtitle
        // Buttons are only updated when present, so a later state with a null button leaves the
        // earlier title and listener in place.
        viewState.mainButton?.let {
            binding.mainButton.setText(it.title)
            binding.mainButton.setOnClickListener { v -> this.onMainButtonClick(v, it) }
        }
        viewState.closeButton?.let {
            binding.closeButton.setText(it.title)
            binding.closeButton.setOnClickListener { v -> this.onCloseButtonClick(v, it) }
        }
    }

    override fun handleDestination(destination: FinalScreenEvent) {
        // The base handling runs first. Retry and Dismiss then go through named routes, Close
        // opens the data confirmation activity, and Navigate opens identification ways with empty
        // analytics fields and the last argument set to true.
        super.handleDestination(destination)
        when (destination) {
            is FinalScreenEvent.Retry -> navigateFromFragment("MAIN")
            is FinalScreenEvent.Dismiss -> navigateFromFragment("IDENTIFICATION_APPLICATIONS")
            FinalScreenEvent.Close -> MyDataConfirmationActivity.start(requireContext())
            FinalScreenEvent.Navigate -> IdentificationWaysActivity.start(
                requireContext(),
                "kz_payment_not_available",
                IdentificationInfoForAnalytics("", ""),
                true
            )
        }
    }

    /**
     * Both click handlers forward the action carried by the button, so the view state decides what
     * a tap does, not which view was tapped.
     */
    private fun onMainButtonClick(v: View, button: ActionableButton<ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedAction>) {
        viewModel.send(button.action)
    }

    private fun onCloseButtonClick(v: View, button: ActionableButton<ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedAction>) {
        viewModel.send(button.action)
    }
}
