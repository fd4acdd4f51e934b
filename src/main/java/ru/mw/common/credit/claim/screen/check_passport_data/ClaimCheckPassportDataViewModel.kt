/*
 * Drives the passport-data check screen of a claim flow by building its view state from the shared
 * claim business logic and folding partial updates into the current state. The initial state reads
 * the passport and fio fields from claimBL.state. On setup a Dismiss action is dispatched, which
 * getUseCases routes to ClaimTextUseCase together with the claim-state mapping and the
 * show-loading emitter. Each emitted state passes through the reducer from
 * createViewStateCombiner, where null fields keep their earlier values, so the loading helpers can
 * emit a state that changes only isLoading.
 */
package ru.mw.common.credit.claim.screen.check_passport_data

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimTextUseCase
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class ClaimCheckPassportDataViewModel(private val claimBL: ClaimBusinessLogic) : ClaimViewModel<ClaimCheckPassportDataViewState>(claimBL) {

    // Values missing from the next state are taken over from the previous one
    private fun mergeViewState(prev: ClaimCheckPassportDataViewState, next: ClaimCheckPassportDataViewState): ClaimCheckPassportDataViewState {
        val passport = next.passport ?: prev.passport
        val fio = next.fio ?: prev.fio
        val birthDate = next.birthDate ?: prev.birthDate

        // Every state this class builds has a non-null isLoading because it defaults to true, so
        // next always wins here; e.g. hideLoading's state (isLoading = false, passport null) keeps
        // prev's passport but clears loading.
        val isLoading = next.isLoading ?: prev.isLoading
        val progress = next.progress ?: prev.progress

        val text = next.claimText ?: prev.claimText

        return ClaimCheckPassportDataViewState(passport, fio, birthDate, isLoading, progress, text)
    }

    override fun initialViewState(): ClaimCheckPassportDataViewState {
        // birthDate and progress start null, and isLoading keeps its default true until the first
        // mapped state arrives.
        val passport = claimBL.state.findEditText("passport")
        val fio = claimBL.state.findEditText("fio")
        val text = claimBL.state.titles?.name

        return ClaimCheckPassportDataViewState(passport = passport, fio = fio, claimText = text)
    }

    override fun onSetup() {
        super.onSetup()
        // Dismiss is dispatched on every setup and is handled by the ClaimTextUseCase registered
        // in getUseCases.
        dispatch(ClaimScreenAction.Dismiss)
    }

    override fun getUseCases(): Map<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out ClaimCheckPassportDataViewState, out ClaimStep>> {
        // Copying the parent map keeps its use cases, and the Dismiss entry replaces any parent
        // mapping for that key.
        val map = HashMap(super.getUseCases())

        map[ClaimScreenAction.Dismiss::class] = ClaimTextUseCase(claimBL, claimStateToViewState(), showLoadingFunction())

        return map
    }

    override fun createViewStateCombiner(): StateReducer<ClaimCheckPassportDataViewState> {
        return StateReducer { acc, next -> mergeViewState(acc, next) }
    }

    override fun claimStateToViewState(): suspend FlowCollector<ClaimCheckPassportDataViewState>.(ClaimStatePack) -> Unit {
        return {
            // Loading stays true while titles is null. A birthDate field that is not a DateField
            // becomes null, so the merge keeps the previous one. Progress comes from claimBL.state
            // rather than the pack.
            val viewState = ClaimCheckPassportDataViewState(
                passport = it.claimStateRef.findEditText("passport"),
                fio = it.claimStateRef.findEditText("fio"),
                birthDate = it.claimStateRef.fields["birthDate"] as? Field.DateField?,
                isLoading = it.claimStateRef.titles == null,
                progress = claimBL.state.step.navBar?.progressValue,
                claimText = it.claimStateRef.titles?.name
            )
            emit(viewState)
        }
    }

    override fun hideLoadingFunction(): suspend FlowCollector<ClaimCheckPassportDataViewState>.() -> Unit {
        // All other fields stay null, so the merge keeps their current values.
        return { emit(ClaimCheckPassportDataViewState(isLoading = false)) }
    }

    override fun showLoadingFunction(): suspend FlowCollector<ClaimCheckPassportDataViewState>.() -> Unit {
        return { emit(ClaimCheckPassportDataViewState(isLoading = true)) }
    }
}
