/*
 * Renders the loan conditions screen and forwards user input to SignSimpleConditionViewModel,
 * whose factory is built by SignContractScopeHolder. Each new state is drawn in accept, and
 * one-off effects become dialogs, navigation or closing the activity in handleEffect. Clicks on
 * proceed, back and the FAQ item become SignAction values sent through sendAction. A Load action
 * is sent each time the view is created.
 */
package ru.mw.credit.sign.view

import alert.AlertBuilder
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.sign.common.SignAction
import ru.mw.common.credit.sign.common.SignEffect
import ru.mw.common.credit.sign.condition.SignSimpleConditionState
import ru.mw.common.credit.sign.condition.SignSimpleConditionViewModel
import ru.mw.common.credit.sign.logic.SignLogic
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.credit.databinding.SignContractSimpleConditionFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.MoneyFormatter
import ru.mw.utils.asView.DialogView

class SignContractSimpleConditionFragment : QiwiViewModelFragmentV2<SignSimpleConditionViewModel, SignSimpleConditionState, SignEffect>() {

	/**
	 * Inflated lazily on first access; onCreateView returns its root, so the layout exists before
	 * onViewCreated touches any view.
	 */
	private val binding by viewBinding(SignContractSimpleConditionFragmentBinding::class.java, CreateMethod.INFLATE)
	override fun createViewModelFactory(): ViewModelFactory<SignSimpleConditionViewModel> = SignContractScopeHolder(requireContext().applicationContext).bind().factory()

	@SuppressLint("SetTextI18n")
	override fun accept(viewState: SignSimpleConditionState) {
		super.accept(viewState)
		// Loading hides the content and the proceed button with INVISIBLE rather than GONE, so
		// they keep their space and the layout does not jump when data arrives. A null isLoading
		// counts as not loading.
		if (viewState.isLoading == true) {
			binding.signConditionProgressBar.visibility = View.VISIBLE
			binding.signConditionContent.visibility = View.INVISIBLE
			binding.signConditionProceed.visibility = View.INVISIBLE

		} else {
			binding.signConditionProgressBar.visibility = View.INVISIBLE
			binding.signConditionContent.visibility = View.VISIBLE
			binding.signConditionProceed.visibility = View.VISIBLE
		}

		// The headline appears only when isApproved is true and is built from totalSum and
		// termDays; for null or false it is removed from layout with GONE.
		if (viewState.isApproved == true) {
			binding.signConditionTitle.text = "Вам одобрено ${formatMoney(viewState.totalSum)}\nна ${viewState.termDays} дней"
			binding.signConditionTitle.visibility = View.VISIBLE
		} else {
			binding.signConditionTitle.visibility = View.GONE
		}

		binding.signConditionTotalSum.text = formatMoney(viewState.totalSum)
		binding.signConditionOverpay.text = formatMoney(viewState.overpay)
		binding.signConditionRepaySum.text = formatMoney(viewState.repaySum)
		binding.signConditionTerm.text = "${viewState.termDays} дней"
		binding.signConditionPercentDay.text = viewState.percentPerDay + "% " + "в день"
		binding.signConditionDueDate.text = viewState.dueDate
	}

	/**
	 * Joins the formatted amount and its currency with a space; a null Money gives null, which
	 * leaves the bound text view empty.
	 */
	private fun formatMoney(money: Money?) : String? = money?.let { MoneyFormatter.format(it.value) + " " + it.currency }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		sendAction(SignAction.Load)
		binding.signConditionProceed.setOnClickListener(::onSubmitClick)
		binding.signConditionToolbar.title = null
		binding.signConditionToolbar.setNavigationOnClickListener(::onBackClick)
		binding.signConditionFaq.setOnClickListener(::onDetailsClick)
	}

	override fun handleEffect(destination: SignEffect) {
		super.handleEffect(destination)
		// Idle, Closed, Opened and Other need no handling here beyond the base call.
		if (destination is SignEffect.Idle) {

		} else if (destination is SignEffect.LoadError){
			// The cast requires the fragment's root view to be a ViewGroup for the dialog to
			// attach to. Closing finishes the whole activity, while refreshing dispatches Load
			// again and dismisses the dialog.
			DialogView(view as ViewGroup).show(
					AlertBuilder()
							.title("Не удалось загрузить условия")
							.message(destination.error.message)
							.negative("ЗАКРЫТЬ") { _, _ ->
								requireActivity().finish()
							}
							.positive("ОБНОВИТЬ"){ _, dialogAsView ->
								viewModel.dispatch(SignAction.Load)
								dialogAsView.dismiss()
							}
			)
		} else if (destination is SignEffect.Closed) {

		} else if (destination is SignEffect.Opened) {

		} else if (destination is SignEffect.OpenFaq) {
			navigateFromFragment("LOAN_FAQ")
		} else if (destination is SignEffect.Failure) {
			DialogView(view as ViewGroup).show(
					if (destination.error is SignLogic.Failure.Server) {
						AlertBuilder()
								.title("Ошибка")
								.message((destination.error as SignLogic.Failure.Server).message)
								.positive("ОК") { _, dialogAsView ->
									dialogAsView.dismiss()
									requireActivity().finish()
								}
					} else {
						AlertBuilder()
								.title("Ошибка")
								.message(destination.error.message)
								.positive("ОК") { _, dialogAsView ->
									dialogAsView.dismiss()
								}
					}
			)
		} else if (destination is SignEffect.Other) {

		}
	}


	private fun onSubmitClick(view: View) {
		sendAction(SignAction.Submit)
	}

	private fun onBackClick(view: View) {
		sendAction(SignAction.Back)
	}

	private fun onDetailsClick(view: View) {
		sendAction(SignAction.Details)
	}

	fun sendAction(action: SignAction) {
		viewModel.dispatch(action)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root
}
