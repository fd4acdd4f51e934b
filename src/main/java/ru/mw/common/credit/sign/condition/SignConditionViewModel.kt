/*
 * Drives the loan-condition screen of contract signing by extending the shared sign view model
 * with handlers for this screen and a reducer that merges partial view states. Each screen action
 * class maps to one use case. The base class's handlers are copied first, so entries added here
 * replace any for the same action. The help action opens the amount dialog with the current
 * conditions, or sends an error destination when none are loaded. Later states keep earlier field
 * values wherever the new state leaves them null, except for pskInInterest.
 */
package ru.mw.common.credit.sign.condition

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.common.SignViewModel
import ru.mw.common.credit.sign.condition.usecase.GoToIssuingTypeSelectUseCase
import ru.mw.common.credit.sign.condition.usecase.PickAmountUseCase
import ru.mw.common.credit.sign.condition.usecase.RetrieveConditionDataUseCase
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SignConditionViewModel(
        private val logic: SignContractLogic,
        val knAnalytic: KNWalletAnalytics?,
        override val logger: Logger2,
        val withWishedCondition: Boolean = false
) : SignViewModel<SignConditionViewState>(logic, knAnalytic, logger) {

    override fun onSetup() {
        super.onSetup()
        // If smsSender is null, the calculator-opened event is skipped.
        smsSender?.onCalculatorOpened()
    }

    override fun getUseCases(): Map<KClass<out ScreenAction>, UseCase<out ScreenAction, out SignConditionViewState, out ContractState>> {
        return mutableMapOf<KClass<out ScreenAction>, UseCase<out ScreenAction, out SignConditionViewState, out ContractState>>().apply {
            putAll(super.getUseCases())
            // Retry reloads the condition data, and destinations emitted by the use case go
            // through this view model's sendDestination.
            put(ScreenAction.RetryAction::class, RetrieveConditionDataUseCase(logic) { sendDestination(it) })
            put(ScreenAction.InfoAction::class, GoToIssuingTypeSelectUseCase(logic))
            put(ScreenAction.PickAmount::class, PickAmountUseCase(logic))
            put(ScreenAction.HelpAction::class, SimpleUseCase { _, _: ScreenAction.HelpAction ->
                if (logic.currentState.conditions == null) {
                    // The later non-null assertion relies on conditions not changing between this
                    // check and the second read of currentState.
                    sendDestination(ContractState.ErrorState(SignContractLogic.SignContractError.SimpleError("Условия не найдены")))
                } else
                    sendDestination(ContractState.OpenAmountDialog(logic.currentState.conditions!!))
            })
        }
    }


    /**
     * For example, if prev has loanSum 5000 and next has loanSum null, the merged state keeps
     * 5000, while a next isLoading of false replaces true.
     */
    override fun createViewStateCombiner(): StateReducer<SignConditionViewState> = StateReducer { prev, next ->
        mergeStates(prev, next)
    }

    /**
     * Only isLoading is set, so the screen starts in a loading state and every other field stays
     * null until data is merged in.
     */
    override fun initialViewState(): SignConditionViewState = SignConditionViewState(
            isLoading = true
    )

    //region STATIC FUNCTIONS

    companion object {
        // pskInInterest is not carried over between states
        private fun mergeStates(prev: SignConditionViewState, next: SignConditionViewState) = SignConditionViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                loanSum = next.loanSum ?: prev.loanSum,
                overSum = next.overSum ?: prev.overSum,
                fullCost = next.fullCost ?: prev.fullCost,
                bankInterest = next.bankInterest ?: prev.bankInterest,
                creditTime = next.creditTime ?: prev.creditTime,
                lastDate = next.lastDate ?: prev.lastDate,
                conditions = next.conditions ?: prev.conditions,
                maxLoanSum = next.maxLoanSum ?: prev.maxLoanSum,
                maxCreditTime = next.maxCreditTime ?: prev.maxCreditTime,
                hasAdditionalConditions = next.hasAdditionalConditions ?: prev.hasAdditionalConditions
        )
    }
    //endregion

}
