/*
 * Shows the outcome after unbinding and turns two button presses into navigation. It gets its view
 * model from the same unbinding scope as the confirmation fragment, so both rely on the scope that
 * the activity releases. State fills a title and subtitle. Effects either open the main screen or
 * finish the activity with an OK result.
 */
package ru.mw.cards.landaZa.unbinding.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.unbinding.di.LandaZaUnbindingScopeHolder
import ru.mw.cards.landaZa.unbinding.viewModel.LandaZaUnbindingAction
import ru.mw.cards.landaZa.unbinding.viewModel.LandaZaUnbindingEffect
import ru.mw.cards.landaZa.unbinding.viewModel.LandaZaUnbindingResultViewModel
import ru.mw.cards.landaZa.unbinding.viewModel.LandaZaUnbindingState
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.databinding.LandaZaUnbindingResultFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.Utils

class LandaZaUnbindingResultFragment :
        QiwiViewModelFragment<LandaZaUnbindingResultViewModel, LandaZaUnbindingState, LandaZaUnbindingEffect>() {
    private var _binding: LandaZaUnbindingResultFragmentBinding? = null
    val binding: LandaZaUnbindingResultFragmentBinding get() = _binding!!

    override fun createViewModelFactory(): ViewModelFactory<LandaZaUnbindingResultViewModel> {
        val app = AuthenticatedApplication.get(context)
        // Binding here reuses the scope holder the activity unbinds in onDestroy.
        return LandaZaUnbindingScopeHolder(app).bind().landaZaUnbindingResultViewModelFactory()
    }

    override fun accept(viewState: LandaZaUnbindingState) {
        binding.title.setText(viewState.title)
        binding.subTitle.setText(viewState.subTitle)
    }

    override fun onDestination(destination: LandaZaUnbindingEffect) {
        super.onDestination(destination)
        when (destination) {
            is LandaZaUnbindingEffect.Close      -> {
                // activity may be null here if the fragment is detached; Utils receives it as is.
                Utils.openMainScreen(activity)
            }

            is LandaZaUnbindingEffect.Finish -> {
                // The result must be set before finish so a caller waiting on this activity
                // receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(
                inflater,
                R.layout.mir_pay_unbinding_result_fragment,
                container,
                false
        )
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The go-to-main button sends GoToMain and the go-to-card button sends GoToCard; the view
        // model chooses which effect follows.
        binding.goToMainButton.setOnClickListener { onConfirmClick(it) }
        binding.goToCardButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        viewModel.sendAction(LandaZaUnbindingAction.GoToMain)
    }

    private fun onCancelClick(view: View) {
        viewModel.sendAction(LandaZaUnbindingAction.GoToCard)
    }

    companion object {
        @JvmStatic
        fun newInstance(): LandaZaUnbindingResultFragment {
            return LandaZaUnbindingResultFragment()
        }
    }
}
