/*
 * Turns the shared claim business-logic state into states for the additional passport-data screen,
 * and merges successive states into one. claimStateToViewState reads the passport date, department
 * code and name, birthplace and gender fields by key, along with the step's progress and the
 * passport title, from claimBL.state. The loading functions emit states that set only isLoading.
 * The combiner then fills every null part of a new state from the previous one, so loading updates
 * keep the fields already shown.
 */
package ru.mw.common.credit.claim.screen.fill_additional_passport_data

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.StateReducer

class ClaimFillAdditionalPassportDataModel(val claimBL: ClaimBusinessLogic) :
    ClaimViewModel<ClaimFillAdditionalPassportDataState>(claimBL) {

    // Values missing from the new state are taken from the previous one
    override fun createViewStateCombiner(): StateReducer<ClaimFillAdditionalPassportDataState> =
        StateReducer { prev: ClaimFillAdditionalPassportDataState, next: ClaimFillAdditionalPassportDataState ->
            ClaimFillAdditionalPassportDataState(
                next.passportDateField ?: prev.passportDateField,
                next.passportDepartmentNameCodeField ?: prev.passportDepartmentNameCodeField,
                next.passportDepartmentNameField ?: prev.passportDepartmentNameField,
                next.passportBirthplaceField ?: prev.passportBirthplaceField,
                next.genderSelection ?: prev.genderSelection,
                claimBL.state.titles?.passport,
                next.isLoading ?: prev.isLoading,
                next.progress ?: prev.progress
            )
        }

    /**
     * The stateP argument is not used; everything comes from claimBL.state. A missing key, or a
     * field of another type, becomes null through the safe cast. Progress is null when the step
     * has no navBar, and isLoading is always false here.
     */
    override fun claimStateToViewState(): suspend FlowCollector<ClaimFillAdditionalPassportDataState>.(ClaimStatePack) -> Unit =
        { stateP ->
            val passportDate = claimBL.state.fields["passportDate"] as? Field.DateField
            val passportDepartmentNameCode =
                claimBL.state.findEditText("passportDepartmentNameCode")
            val passportDepartmentName =
                claimBL.state.findEditText("passportDepartmentName")
            val passportBirthplace = claimBL.state.findEditText("passportBirthplace")
            val gender =
                claimBL.state.fields["gender"] as? Field.ChoiceField<Gender>
            val progress =
                claimBL.state.step.navBar?.progressValue

            ClaimFillAdditionalPassportDataState(
                passportDate, passportDepartmentNameCode,
                passportDepartmentName, passportBirthplace, gender,
                claimBL.state.titles?.passport,
                false, progress
            ).let { emit(it) }
        }

    /**
     * Only isLoading is given, so the other values stay at their defaults.
     */
    override fun hideLoadingFunction(): suspend FlowCollector<ClaimFillAdditionalPassportDataState>.() -> Unit =
        {
            ClaimFillAdditionalPassportDataState(isLoading = false).let { emit(it) }
        }

    override fun showLoadingFunction(): suspend FlowCollector<ClaimFillAdditionalPassportDataState>.() -> Unit =
        { ClaimFillAdditionalPassportDataState(isLoading = true).let { emit(it) } }

    /**
     * Starts from the state class's default values.
     */
    override fun initialViewState(): ClaimFillAdditionalPassportDataState =
        ClaimFillAdditionalPassportDataState()
}
