/*
 * Shows the screen that ends contract signing. It turns the main button and the toolbar's
 * navigation icon into GoToMain and Close actions for its view model, which it gets from the
 * finalScreenComponent of the same SignContractScopeHolder. It draws no state and handles no
 * navigation here, leaving both to the base fragment.
 */
package ru.mw.credit.sign.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.sign.success.SignConditionAction
import ru.mw.common.credit.sign.success.SignConditionFinalScreenViewModel
import ru.mw.common.credit.sign.success.SignConditionFinalConditionViewState
import ru.mw.common.credit.sign.success.SignConditionNavigation
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignCreditContractFinalFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2

class SignContractFinalFragment :
    QiwiViewModelFragmentV2<SignConditionFinalScreenViewModel, SignConditionFinalConditionViewState, SignConditionNavigation>() {

    override fun provideFactory(): ViewModelSource<SignConditionFinalScreenViewModel> =
        SignContractScopeHolder(requireContext().applicationContext).bind().finalScreenComponent()

    /**
     * The delegate inflates the binding, and onCreateView returns its root, so the layout comes
     * from the binding and not from the inflater argument.
     */
    private val binding by viewBinding<SignCreditContractFinalFragmentBinding>(CreateMethod.INFLATE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toMainButton.setOnClickListener(::onConfirmClick)
            toolbar.setNavigationOnClickListener(::onBackClick)
        }
    }

    private fun onConfirmClick(view: View) {
        viewModel.send(SignConditionAction.GoToMain)
    }

    /**
     * The toolbar's back arrow does not pop the fragment itself. It sends Close, and the view
     * model decides what happens.
     */
    private fun onBackClick(view: View) {
        viewModel.send(SignConditionAction.Close)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }
}
