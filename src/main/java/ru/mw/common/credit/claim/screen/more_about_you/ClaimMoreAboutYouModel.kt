/*
 * Drives the education and family step of the claim by turning the shared ClaimBusinessLogic state
 * into ClaimMoreAboutYouViewState values. The initial state and each claim update look up the
 * education, marital status and children count fields in claimBL.state by key and cast them with
 * as?. A field is left null when its key is absent or its value is not a Field.ChoiceField.
 * Show-loading and hide-loading emissions carry only the isLoading flag, and mergeStates fills
 * their null values from the previous state.
 */
package ru.mw.common.credit.claim.screen.more_about_you

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.model.data.ChildrenCount
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.MaritalStatus
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.StateReducer

class ClaimMoreAboutYouModel(
        val claimBL: ClaimBusinessLogic
) : ClaimViewModel<ClaimMoreAboutYouViewState>(claimBL) {
    val strings = ClaimMoreAboutYouStrings()

    /**
     * Built before any claim update arrives, so it is not loading and has no progress yet;
     * progress is only read from the nav bar in claimStateToViewState.
     */
    override fun initialViewState(): ClaimMoreAboutYouViewState {
        val educationField = claimBL.state
                .fields["education"] as? Field.ChoiceField<EducationType>

        val maritalStatusField = claimBL.state
                .fields["martialStatus"] as? Field.ChoiceField<MaritalStatus>

        val childrenCountField = claimBL.state
                .fields["childrenCount"] as? Field.ChoiceField<ChildrenCount>

        // The positional order is isLoading, progress, education, marital status, children count
        // and claim text, the same order used in mergeStates.
        return ClaimMoreAboutYouViewState(
                false,
                null,
                educationField,
                maritalStatusField,
                childrenCountField,
                claimBL.state.titles?.educationFamily
        )
    }

    /**
     * Each new emission is merged into the previous state rather than replacing it.
     */
    override fun createViewStateCombiner(): StateReducer<ClaimMoreAboutYouViewState> {
        return StateReducer { prev, next -> mergeStates(prev, next) }
    }

    /**
     * Merges field by field, and a null in newState keeps the old value, so a value can never
     * return to null once set. Example: merging a show-loading state (true, all else null) onto
     * (false, 0.4, education, …) gives (true, 0.4, education, …).
     */
    private fun mergeStates(
            oldState: ClaimMoreAboutYouViewState,
            newState: ClaimMoreAboutYouViewState
    ): ClaimMoreAboutYouViewState {
        val educationField = newState.education
                ?: oldState.education
        val martialStatusField = newState.maritalStatus
                ?: oldState.maritalStatus
        val childrenCountField = newState.childrenCount
                ?: oldState.childrenCount
        val newIsLoading = newState.isLoading
                ?: oldState.isLoading
        val newProgress = newState.progress
                ?: oldState.progress
        val newClaimText = newState.claimText
                ?: oldState.claimText
        return ClaimMoreAboutYouViewState(
                newIsLoading,
                newProgress,
                educationField,
                martialStatusField,
                childrenCountField,
                newClaimText
        )
    }

    /**
     * On each claim update it rebuilds the whole state from claimBL.state and clears loading.
     * Progress comes from the current step's nav bar and is null when there is no nav bar, so the
     * merge then keeps the previous progress.
     */
    override fun claimStateToViewState(): suspend FlowCollector<ClaimMoreAboutYouViewState>.(ClaimStatePack) -> Unit {
        return { state ->
            val educationField = claimBL.state
                    .fields["education"] as? Field.ChoiceField<EducationType>

            val maritalStatusField = claimBL.state
                    .fields["martialStatus"] as? Field.ChoiceField<MaritalStatus>

            val childrenCountField = claimBL.state
                    .fields["childrenCount"] as? Field.ChoiceField<ChildrenCount>

            emit(
                    ClaimMoreAboutYouViewState(
                            false,
                            claimBL.state.step.navBar?.progressValue,
                            educationField,
                            maritalStatusField,
                            childrenCountField,
                            claimBL.state.titles?.educationFamily
                    )
            )
        }
    }

    /**
     * Only isLoading is non-null, so after the merge every other value stays as it was.
     */
    override fun hideLoadingFunction(): suspend FlowCollector<ClaimMoreAboutYouViewState>.() -> Unit {
        return {
            emit(
                    ClaimMoreAboutYouViewState(
                            false,
                            null,
                            null,
                            null,
                            null,
                            null
                    )
            )
        }
    }

    /**
     * Same shape as hideLoadingFunction, but with isLoading set to true.
     */
    override fun showLoadingFunction(): suspend FlowCollector<ClaimMoreAboutYouViewState>.() -> Unit {
        return {
            emit(
                    ClaimMoreAboutYouViewState(
                            true,
                            null,
                            null,
                            null,
                            null,
                            null
                    )
            )
        }
    }
}
