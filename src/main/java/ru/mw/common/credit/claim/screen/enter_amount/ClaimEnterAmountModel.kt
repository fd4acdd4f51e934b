/*
 * Runs the loan-claim screen where the user picks an amount, turning the shared claim state into
 * EnterSumViewState and sending screen actions to use cases. The initial state and every claim
 * update go through toViewState. Partial states from loading steps and use cases are merged field
 * by field by the reducer. Entering an amount writes the sum into the claim's "choiceOfAmount"
 * field, opening a dialog only navigates, and Dismiss is handled by the shared claim text use
 * case.
 */
package ru.mw.common.credit.claim.screen.enter_amount

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.model.data.ChoiceOfAmount
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimState
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimTextUseCase
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class ClaimEnterAmountModel(val claimBL: ClaimBusinessLogic) :
    ClaimViewModel<EnterSumViewState>(claimBL) {

    /**
     * Sets only isLoading, so the reducer keeps every other field from the previous state.
     */
    override fun hideLoadingFunction(): suspend FlowCollector<EnterSumViewState>.() -> Unit {
        return {
            emit(
                EnterSumViewState(
                    isLoading = false
                )
            )
        }
    }

    /**
     * Passed to ClaimTextUseCase as its loading step when Dismiss is processed.
     */
    override fun showLoadingFunction(): suspend FlowCollector<EnterSumViewState>.() -> Unit {
        return {
            emit(
                EnterSumViewState(
                    isLoading = true
                )
            )
        }
    }

    override fun onSetup() {
        super.onSetup()
        // Dismiss is mapped to ClaimTextUseCase in getUseCases, so setup starts that use case
        // right after the base setup.
        send(ClaimScreenAction.Dismiss)
    }

    override fun createViewStateCombiner(): StateReducer<EnterSumViewState> {
        // A null field in the next state keeps the previous value. For example, prev progress 0.5
        // and next with only isLoading=true give progress 0.5 and isLoading true. No field can be
        // cleared back to null here.
        return StateReducer { prev, next ->
            EnterSumViewState(
                error = next.error ?: prev.error,
                isLoading = next.isLoading ?: prev.isLoading,
                progress = next.progress ?: prev.progress,
                choiceOfAmount = next.choiceOfAmount ?: prev.choiceOfAmount,
                claimText = next.claimText ?: prev.claimText
            )
        }
    }

    override fun initialViewState(): EnterSumViewState {
        return claimBL.state.toViewState()
    }

    // The screen stays in loading state until the claim titles are available
    private fun ClaimState.toViewState(): EnterSumViewState =
        EnterSumViewState(
            isLoading = titles == null,
            progress = step.navBar?.progressValue,
            choiceOfAmount = fieldsMap["choiceOfAmount"] as Field.ChoiceField<ChoiceOfAmount>?,
            claimText = titles?.create
        )

    /**
     * Given to the use cases so their results are mapped the same way as the initial state.
     */
    override fun claimStateToViewState(): suspend FlowCollector<EnterSumViewState>.(ClaimStatePack) -> Unit =
        {
            emit(it.claimState.toViewState())
        }

    /**
     * Stores the typed amount in the claim and emits the resulting screen state.
     */
    class EnterAmountUseCase(
        val claimBL: ClaimBusinessLogic,
        private val claimStateToViewState: suspend FlowCollector<EnterSumViewState>.(ClaimStatePack) -> Unit
    ) : UseCase<ClaimScreenAction.EnterSumAction, EnterSumViewState, ClaimStep>() {

        override fun process(
            action: ClaimScreenAction.EnterSumAction,
            destination: (ClaimStep) -> Unit
        ): Flow<EnterSumViewState> {
            return flow {
                // Spaces are removed, so "10 000" becomes "10000", and no selection gives "0". The
                // currency comes from the field's current sum, or RUB when that sum has none.
                emit(
                    claimBL.setFieldObjectValue(
                        "choiceOfAmount",
                        ChoiceOfAmount(Money(action.selected?.replace(" ", "") ?: "0",
                            (claimBL.state.fieldsMap["choiceOfAmount"] as Field.ChoiceField<ChoiceOfAmount>).value?.sum?.currency
                                ?: Currency.RUB
                        ))
                    )
                )
            }.transform {
                // The pack returned by the field update goes through the screen's state mapper.
                claimStateToViewState.invoke(this, it)
            }
        }

    }

    class OpenDialogUseCase :
        UseCase<ClaimScreenAction.OpenDialog, EnterSumViewState, ClaimStep>() {

        override fun process(
            action: ClaimScreenAction.OpenDialog,
            destination: (ClaimStep) -> Unit
        ): Flow<EnterSumViewState> {
            // Emits no view state and only reports the dialog step for action.field through
            // destination.
            return flow<EnterSumViewState> {
                destination.invoke(
                    ClaimStep.OpenDialog(action.field)
                )
            }
        }
    }

    override fun getUseCases(): MutableMap<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out EnterSumViewState, out ClaimStep>> {
        // Copies the base map so the base use cases stay, and these three keys are added or
        // overwritten.
        val hashMap = HashMap(super.getUseCases())
        hashMap[ClaimScreenAction.EnterSumAction::class] =
            EnterAmountUseCase(claimBL, claimStateToViewState())
        hashMap[ClaimScreenAction.OpenDialog::class] =
            OpenDialogUseCase()
        hashMap[ClaimScreenAction.Dismiss::class] =
            ClaimTextUseCase(claimBL, claimStateToViewState(), showLoadingFunction())

        return hashMap
    }

}
