/*
 * Drives the claim's job-data step: it shows the employment fields from the claim state and loads
 * minimal-income rules as soon as the screen is set up. onSetup sends Next, which runs
 * LoadMinimalIncomeRulesUseCase, built with claimStateToViewState as its mapper. Every emitted
 * state, the loading flags included, is partial and is folded into the current one through
 * mergeStates.
 */
package ru.mw.common.credit.claim.screen.client_job_data

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.model.data.EmploymentSphere
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.client_job_data.usecase.LoadMinimalIncomeRulesUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

/**
 * The business logic goes to the base class and is also kept here for state reads.
 */
class ClaimClientJobDataModel(claimBL: ClaimBusinessLogic) : ClaimViewModel<ClaimClientJobDataViewState>(claimBL) {
    /**
     * Every read of claim data below goes through claimBL.state.
     */
    val claimBL: ClaimBusinessLogic = claimBL

    // Each field of the next state wins; missing ones are taken from the previous state.
    private fun mergeStates(prev: ClaimClientJobDataViewState, next: ClaimClientJobDataViewState): ClaimClientJobDataViewState {
        // Because of ?:, a field that has been set can never be put back to null by a later state.
        // For example, prev.isLoading = true and next.isLoading = null gives true.
        return ClaimClientJobDataViewState(
            next.incomeMonthAvg ?: prev.incomeMonthAvg,
            next.employmentType ?: prev.employmentType,
            next.employmentOrganizationName ?: prev.employmentOrganizationName,
            next.employmentFieldOfService ?: prev.employmentFieldOfService,
            next.employmentWorkPosition ?: prev.employmentWorkPosition,
            next.employmentSpecialization ?: prev.employmentSpecialization,
            next.employmentExperienceLast ?: prev.employmentExperienceLast,
            next.employmentExperienceOverall ?: prev.employmentExperienceOverall,
            next.isLoading ?: prev.isLoading,
            next.progress ?: prev.progress,
            next.claimText ?: prev.claimText
        )
    }

    override fun initialViewState(): ClaimClientJobDataViewState {
        // Only the title is filled. The other fields stay null, and isLoading and progress take
        // the data class defaults, false and 0.88f, until claimStateToViewState emits.
        return ClaimClientJobDataViewState(
            claimText = claimBL.state.titles?.employment
        )
    }

    override fun onSetup() {
        super.onSetup()
        // Runs after the base setup, so the rules are requested without any user action.
        send(ClaimScreenAction.Next)
    }

    override fun getUseCases(): Map<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out ClaimClientJobDataViewState, out ClaimStep>> =
        super.getUseCases().toMutableMap().apply {
            // put replaces any Next handler from the base map, while the other base actions keep
            // theirs.
            put(ClaimScreenAction.Next::class, LoadMinimalIncomeRulesUseCase(claimBL, claimStateToViewState()))
        }

    override fun createViewStateCombiner(): StateReducer<ClaimClientJobDataViewState> {
        // Applied to each emitted state against the current one.
        return StateReducer { prev, next -> mergeStates(prev, next) }
    }

    /**
     * Ignores its ClaimStatePack argument and reads claimBL.state directly. Each as? yields null
     * for a missing key or a field of another class, and mergeStates then keeps the old value.
     * isLoading is set to false, and progress stays unchanged when the step has no nav bar.
     */
    override fun claimStateToViewState(): suspend FlowCollector<ClaimClientJobDataViewState>.(ClaimStatePack) -> Unit =
        {
            emit(
                ClaimClientJobDataViewState(
                    incomeMonthAvg = claimBL.state.findEditText("incomeMonthAvg"),
                    employmentType = (claimBL.state.fields["employmentType"] as? Field.ChoiceField<EmploymentType>),
                    employmentOrganizationName = claimBL.state.findEditText("employmentOrganizationName"),
                    employmentFieldOfService = (claimBL.state.fields["employmentFieldOfService"] as? Field.ChoiceField<EmploymentSphere>),
                    employmentWorkPosition = claimBL.state.findEditText("employmentWorkPosition"),
                    employmentSpecialization = claimBL.state.findEditText("employmentSpecialization"),
                    employmentExperienceLast = (claimBL.state.fields["employmentExperienceLast"] as? Field.ChoiceField<ExperienceCurrentType>),
                    employmentExperienceOverall = (claimBL.state.fields["employmentExperienceOverall"] as? Field.ChoiceField<ExperienceTotalType>),
                    isLoading = false,
                    progress = claimBL.state.step.navBar?.progressValue,
                    claimText = claimBL.state.titles?.employment
                )
            )
        }

    /**
     * Meant to change only isLoading. Null fields, progress included, keep their values through
     * mergeStates.
     */
    override fun hideLoadingFunction(): suspend FlowCollector<ClaimClientJobDataViewState>.() -> Unit =
        {
            emit(
                ClaimClientJobDataViewState(
                    isLoading = false,
                    progress = null
                )
            )
        }

    /**
     * Mirrors the hide function, so only isLoading changes. For example, with prev progress 0.88f
     * and progress = null emitted, the merged state keeps 0.88f and has isLoading true.
     */
    override fun showLoadingFunction(): suspend FlowCollector<ClaimClientJobDataViewState>.() -> Unit =
        {
            emit(
                ClaimClientJobDataViewState(
                    isLoading = true,
                    progress = null
                )
            )
        }
}
