/*
 * Holds the state of the screen where extra passport details are filled in: issue date, department
 * code and name, birthplace and a gender choice, along with the shared claim text, loading flag
 * and progress. Every field has a default, null or false for isLoading, so an instance can be
 * built with any subset of them set.
 */
package ru.mw.common.credit.claim.screen.fill_additional_passport_data

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

data class ClaimFillAdditionalPassportDataState(
val passportDateField: Field.DateField? = null,
val passportDepartmentNameCodeField: Field.TextField? = null,
val passportDepartmentNameField: Field.TextField? = null,
val passportBirthplaceField: Field.TextField? = null,
val genderSelection: Field.ChoiceField<Gender>? = null,
override val claimText: ClaimText? = null,
override val isLoading: Boolean? = false,
override val progress: Float? = null
): ClaimViewModel.ClaimScreenState(
progress = progress
) {

    /**
     * Prints progress with an f suffix and the title inherited from the base state in quotes, but
     * leaves claimText itself out.
     */
    override fun toString(): String {
        return "ClaimFillAdditionalPassportDataState(passportDate=$passportDateField, passportDepartmentNameCode=$passportDepartmentNameCodeField, passportDepartmentName=$passportDepartmentNameField, passportBirthplace=$passportBirthplaceField, gender=$genderSelection, isLoading=$isLoading, progress=${progress}f, title=\"$title\")"
    }

}
