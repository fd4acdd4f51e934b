/*
 * Shows the approved loan conditions and lets the user sign, pick another amount or leave. When
 * its view is created it sends RetryAction so the view model loads the conditions. Each
 * SignConditionViewState is then drawn in accept, which switches between the progress bar and the
 * content and picks either a fixed-amount title or an amount picker. One-off ContractState events
 * arrive in handleDestination, which shows error or retry dialogs, opens the amount picker or
 * navigates away. All clicks become ScreenAction values sent through dispatchAction, and the view
 * model comes from SignContractScopeHolder bound to the application context.
 */
package ru.mw.credit.sign.view

import alert.dialog.AlertDialogBuilder
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.condition.SignConditionViewModel
import ru.mw.common.credit.sign.condition.SignConditionViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignContractConditionFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.credit.sign.modals.ConditionsModalDialog
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.Activatable
import ru.mw.utils.MoneyFormatter
import ru.mw.utils.asView.DialogContainer

class SignContractConditionFragment :
    QiwiViewModelFragmentV2<SignConditionViewModel, SignConditionViewState, ContractState>(), Activatable {

    /**
     * The delegate inflates this binding itself, and onCreateView returns its root, so the
     * inflater and container passed to onCreateView are not used.
     */
    private val binding by viewBinding<SignContractConditionFragmentBinding>(CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<SignConditionViewModel> =
        SignContractScopeHolder(requireContext().applicationContext).bind().conditionComponent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so the conditions are requested again whenever
        // the view is recreated, not only on first launch.
        dispatchAction(ScreenAction.RetryAction)

        with(binding) {
            signConditionProceed.setOnClickListener(::onSignClick)
            signConditionToolbar.title = null
            signConditionToolbar.setNavigationOnClickListener(::onBackClick)
            // The FAQ view sends CloseAction, not a FAQ action. The view model's IdleState reply
            // is what navigates to the FAQ destination.
            signConditionFaq.setOnClickListener(::onDeclineClick)
            // This container is visible only in picker mode, so HelpAction can only be sent while
            // the picker is shown.
            conditionsAmountContainer.setOnClickListener(::onDetailsClick)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun accept(state: SignConditionViewState) {
        super.accept(state)

        // isLoading is nullable, and null counts as not loading, so the content is shown.
        // INVISIBLE, unlike GONE, keeps the space of the hidden views so the layout does not jump.
        if (state.isLoading == true) {
            binding.signConditionProgressBar.visibility = View.VISIBLE
            binding.signConditionContent.visibility = View.INVISIBLE
            binding.signConditionProceed.visibility = View.INVISIBLE
        } else {
            binding.signConditionProgressBar.visibility = View.INVISIBLE
            binding.signConditionContent.visibility = View.VISIBLE
            binding.signConditionProceed.visibility = View.VISIBLE
        }
        // formatMoney returns null for a missing amount, which clears the text instead of keeping
        // an old value.
        binding.signConditionTotalSum.text = formatMoney(state.loanSum)
        binding.signConditionOverpay.text = formatMoney(state.overSum)
        binding.signConditionRepaySum.text = formatMoney(state.fullCost)
        binding.signConditionTerm.text = "${state.creditTime} дней"
        binding.signConditionPercentDay.text = "${state.bankInterest}% в день"
        binding.signConditionDueDate.text = state.lastDate

        // Picker mode needs both the view model flag and hasAdditionalConditions == true, and null
        // counts as false. The title offers maxLoanSum, while the picker text shows the current
        // loanSum in place of the static sum.
        if (viewModel.withWishedCondition && state.hasAdditionalConditions == true) {
            binding.signConditionTitle.text =
                "Можно взять и побольше –\nодобрили до ${formatMoney(state.maxLoanSum)}\nна ${state.creditTime} дней"
            binding.amountText.text = formatMoney(state.loanSum)
            binding.conditionsLoanSum.visibility = View.GONE
            binding.conditionsAmountContainer.visibility = View.VISIBLE
        } else {
            // Plain mode shows only the approved loanSum. It hides the picker container and shows
            // the static sum view again, undoing an earlier picker-mode state.
            binding.signConditionTitle.text =
                "Вам одобрено ${formatMoney(state.loanSum)}\nна ${state.creditTime} дней"
            binding.conditionsAmountContainer.visibility = View.GONE
            binding.conditionsLoanSum.visibility = View.VISIBLE
        }
    }

    override fun handleDestination(navigation: ContractState) {
        super.handleDestination(navigation)
        when (navigation) {
            is ContractState.OpenUrlState -> {

            }
            is ContractState.ErrorState -> {
                // For a BlockingError, OK dismisses the dialog and finishes the host activity. The
                // return stops the ordinary, dismiss-only error dialog below from also being
                // shown.
                if (navigation.error is SignContractLogic.SignContractError.BlockingError) {
                    // The cast needs the fragment's view to exist and be a ViewGroup, and it
                    // throws otherwise. This holds for every dialog shown here.
                    DialogContainer(view as ViewGroup).show(
                        AlertDialogBuilder()
                            .setTitle("Ошибка")
                            .addItem(navigation.error.message)
                            .setRightButton("ОК") { _, d ->
                                d.dismiss()
                                requireActivity().finish()
                            }
                    )
                    return
                }
                DialogContainer(view as ViewGroup).show(
                    AlertDialogBuilder()
                        .setTitle("Ошибка")
                        .addItem(navigation.error.message)
                        .setRightButton("ОК", DismissDialogAction)
                )
            }
            is ContractState.NeedReloadStatus -> {
                // Close finishes the activity. Refresh sends the same RetryAction that
                // onViewCreated sends and then dismisses the dialog.
                DialogContainer(view as ViewGroup).show(
                    AlertDialogBuilder()
                        .setTitle("Не удалось загрузить условия")
                        .addItem(navigation.error.message)
                        .setLeftButton("ЗАКРЫТЬ") { _, _ ->
                            requireActivity().finish()
                        }
                        .setRightButton("ОБНОВИТЬ") { _, d ->
                            viewModel.send(ScreenAction.RetryAction)
                            d.dismiss()
                        }
                )
            }
            is ContractState.OpenAmountDialog -> {
                // The view model supplies the list of amounts the user may pick from.
                showConditions(navigation.conditions)
            }
            is ContractState.IdleState -> {
                navigateFromFragment("LOAN_FAQ")
            }
            is ContractState.ContractLoaded,
            is ContractState.EmptyState -> {
            }
        }
    }

    /**
     * A null list shows nothing. Each condition becomes an item holding its uid and its formatted
     * amount, and the picked uid is sent back as PickAmount before the dialog is dismissed.
     * showNow adds the dialog at once, tagged with the dialog's class name.
     */
    private fun showConditions(conditions: List<CreditConditionDto>?) {
        if (conditions != null) {
            ConditionsModalDialog().setConditions(conditions.map {
                ConditionsModalDialog.ConditionsItem(
                    it.uid,
                    formatMoney(it.amount)
                )
            })
                .setCallback { dialog, pickedUid ->
                    dispatchAction(ScreenAction.PickAmount(pickedUid))

                    dialog.dismiss()
                }
                .showNow(
                    parentFragmentManager,
                    ConditionsModalDialog::class.simpleName
                )
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * The value is formatted by MoneyFormatter, and the alphabetic currency code is appended after
     * a space. A null Money gives null.
     */
    private fun formatMoney(monetaryValue: Money?): String? {
        return if (monetaryValue != null) {
            val formatted = MoneyFormatter.formatMoney(monetaryValue.value)
            "$formatted ${monetaryValue.currencyAlphabeticCode()}"
        } else null
    }

    private fun onSignClick(v: View) {
        dispatchAction(ScreenAction.InfoAction)
    }

    private fun onBackClick(v: View) {
        dispatchAction(ScreenAction.BackAction)
    }

    /**
     * Every user action on this screen reaches the view model through this one method.
     */
    fun dispatchAction(action: ScreenAction) {
        viewModel.send(action)
    }

    private fun onDeclineClick(v: View) {
        dispatchAction(ScreenAction.CloseAction)
    }

    private fun onDetailsClick(v: View) {
        dispatchAction(ScreenAction.HelpAction)
    }

    /**
     * A stateless handler shared by the dismiss-only error dialogs. It closes the container and
     * nothing else.
     */
    private object DismissDialogAction : (View, DialogContainer) -> Unit {
        override fun invoke(v: View, c: DialogContainer) {
            c.dismiss()
        }
    }

    /**
     * Each read of this property sends BackAction and returns true, so reading it has a side
     * effect.
     */
    override val isActive: Boolean
        get() {
            dispatchAction(ScreenAction.BackAction)
            return true
        }
}
