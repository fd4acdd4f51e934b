/*
 * Shows the unbinding result screen that LandaZaUnbindingFragment swaps in. accept fills the
 * title, subtitle and both button labels from the view state's getters. The two buttons send Close
 * and Retry to the view model. handleDestination turns the resulting effects into finishing the
 * activity with RESULT_OK or navigating to MAIN.
 */
package ru.mw.landaza.unbinding.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import landaza.R
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.landaza.databinding.LandaZaUnbindingResultFragmentBinding
import ru.mw.landaza.unbinding.di.LandaZaUnbindingScopeHolder
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewState
import ru.mw.landaza.unbinding.viewModel.UnbindingAction
import ru.mw.landaza.unbinding.viewModel.UnbindingEffect
import ru.mw.navigation.navigateFromFragment

class LandaZaUnbindingResultFragment :
    QiwiViewModelFragmentV2<LandaZaUnbindingResultViewModel, LandaZaUnbindingResultViewState, UnbindingEffect>() {

    companion object {
        @JvmStatic
        fun newInstance(): LandaZaUnbindingResultFragment = LandaZaUnbindingResultFragment()
    }

    /**
     * Needs the view from onCreateView, so it is only usable after onViewCreated.
     */
    private val binding: LandaZaUnbindingResultFragmentBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mir_pay_unbinding_result_fragment, container, false)

    override fun provideFactory(): ViewModelSource<LandaZaUnbindingResultViewModel> {
        // Resolved through the same unbinding scope as LandaZaUnbindingFragment.
        return LandaZaUnbindingScopeHolder(requireContext().applicationContext).bind().getUnbindingResultComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The go-to-main button sends Close and the go-to-card button sends Retry; which
            // effect each leads to is decided by the view model.
            unbindLandaZaGotoMain.setOnClickListener(::onPrimaryClick)
            unbindLandaZaGotoCard.setOnClickListener(::onSecondaryClick)
        }
    }

    override fun handleDestination(destination: UnbindingEffect) {
        super.handleDestination(destination)
        // Navigate always goes to the MAIN route whatever the effect holds, and other effects
        // reach only super.
        when (destination) {
            is UnbindingEffect.Dismiss -> {
                // The result has to be set before finish so that a caller that launched for a
                // result receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            is UnbindingEffect.Navigate -> navigateFromFragment("MAIN")
            else -> {}
        }
    }

    override fun accept(viewState: LandaZaUnbindingResultViewState) {
        binding.run {
            // All four texts are redrawn on each state, so every state has to supply all of them.
            unbindingResultTitle.text = viewState.getTitleText()
            unbindingResultSubtitle.text = viewState.getSubTitleText()
            unbindLandaZaGotoCard.setText(viewState.getBackToCardTitle())
            unbindLandaZaGotoMain.setText(viewState.getMainCloseTitle())
        }
    }

    private fun onPrimaryClick(view: View) {
        viewModel.send(UnbindingAction.Close)
    }

    private fun onSecondaryClick(view: View) {
        viewModel.send(UnbindingAction.Retry)
    }

}
