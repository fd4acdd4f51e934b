/*
 * Adapts the employment section of a claim to the chosen employment type. applyEmploymentFields
 * runs first and sets visibility for five detail fields, relabelling the last-job-experience
 * field. applyExperienceOverall then reads that field's new visibility and value to decide whether
 * overall experience is shown. The order is required, because swapping the steps would judge
 * overall experience by the previous visibility. Each step copies the field map and returns a new
 * state.
 */
package app.claim.modifiers

import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.screen.claim_common.ClaimState
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.claim_common.renameField
import ru.mw.common.credit.claim.screen.claim_common.setFieldVisible

class EmploymentModifier : StateModifier {

    /**
     * Each branch sets all five fields explicitly, so switching from one type to another never
     * leaves a field visible from the earlier choice.
     */
    private fun ClaimState.applyEmploymentFields(
        employmentType: EmploymentType?,
    ): ClaimState {
        val fields = LinkedHashMap(this.fieldsMap)

        when (employmentType) {
            // With no employment type chosen, every detail field is hidden, which also hides
            // overall experience below.
            null -> {
                fields.setFieldVisible("employmentOrganizationName", false)
                fields.setFieldVisible("employmentFieldOfService", false)
                fields.setFieldVisible("employmentWorkPosition", false)
                fields.setFieldVisible("employmentSpecialization", false)
                fields.setFieldVisible("employmentExperienceLast", false)
            }

            // Hired workers see organisation, field of service, position and last-job experience,
            // but not specialization.
            EmploymentType.HIRE -> {
                fields.setFieldVisible("employmentOrganizationName", true)
                fields.setFieldVisible("employmentFieldOfService", true)
                fields.setFieldVisible("employmentWorkPosition", true)
                fields.setFieldVisible("employmentSpecialization", false)
                fields.setFieldVisible("employmentExperienceLast", true)
                fields.renameField(
                    "employmentExperienceLast",
                    "Стаж на последнем месте"
                )
            }

            // Self-employed and freelance get the same visibility and differ only in the
            // experience label; own business below also hides specialization.
            EmploymentType.SELF_EMPLOYED -> {
                fields.setFieldVisible("employmentOrganizationName", false)
                fields.setFieldVisible("employmentFieldOfService", true)
                fields.setFieldVisible("employmentWorkPosition", false)
                fields.setFieldVisible("employmentSpecialization", true)
                fields.setFieldVisible("employmentExperienceLast", true)
                fields.renameField(
                    "employmentExperienceLast",
                    "Сколько вы уже самозанятый?"
                )
            }

            EmploymentType.FREELANCE -> {
                fields.setFieldVisible("employmentOrganizationName", false)
                fields.setFieldVisible("employmentFieldOfService", true)
                fields.setFieldVisible("employmentWorkPosition", false)
                fields.setFieldVisible("employmentSpecialization", true)
                fields.setFieldVisible("employmentExperienceLast", true)
                fields.renameField(
                    "employmentExperienceLast",
                    "Сколько вы уже работаете на себя?"
                )
            }

            EmploymentType.OWN_BUSINESS -> {
                fields.setFieldVisible("employmentOrganizationName", false)
                fields.setFieldVisible("employmentFieldOfService", true)
                fields.setFieldVisible("employmentWorkPosition", false)
                fields.setFieldVisible("employmentSpecialization", false)
                fields.setFieldVisible("employmentExperienceLast", true)
                fields.renameField(
                    "employmentExperienceLast",
                    "Сколько вы уже ИП?"
                )
            }

            // These types ask for no job details, so experience-last is hidden. Overall experience
            // is still shown for UNEMPLOYED by the rule in applyExperienceOverall.
            EmploymentType.STUDENT,
            EmploymentType.RETIREE,
            EmploymentType.UNEMPLOYED,
                -> {
                fields.setFieldVisible("employmentOrganizationName", false)
                fields.setFieldVisible("employmentFieldOfService", false)
                fields.setFieldVisible("employmentWorkPosition", false)
                fields.setFieldVisible("employmentSpecialization", false)
                fields.setFieldVisible("employmentExperienceLast", false)
            }
        }
        return this.copy(fields = fields)
    }

    private fun ClaimState.applyExperienceOverall(
        employmentType: EmploymentType?,
    ): ClaimState {
        // The safe cast means a missing field, or one that is not a choice field, reads as null
        // and counts as hidden.
        val employmentExperienceLastField = this.fieldsMap["employmentExperienceLast"]
            as? Field.ChoiceField
        val experienceLastVisible = employmentExperienceLastField?.visible == true

        // If the value is non-null but not an ExperienceCurrentType, this cast throws.
        val experienceLastValue =
            employmentExperienceLastField?.value as ExperienceCurrentType?

        // Overall experience is asked only when the last job lasted under a year, or always for the unemployed.
        val isVisible = when (experienceLastValue) {
            ExperienceCurrentType.TO_HALF_YEAR,
            ExperienceCurrentType.FROM_HALF_TO_ONE_YEAR -> experienceLastVisible

            ExperienceCurrentType.FROM_ONE_TO_TWO_YEARS,
            ExperienceCurrentType.FROM_TWO_YEARS,
            null,
                -> false
        }
        // Example: HIRE with TO_HALF_YEAR gives experience-last visible, so overall is shown. HIRE
        // with FROM_TWO_YEARS hides it. UNEMPLOYED shows it even though experience-last is hidden.
        val experienceVisible = if (employmentType == EmploymentType.UNEMPLOYED) {
            true
        } else {
            isVisible
        }

        val fields = LinkedHashMap(this.fieldsMap)
        fields.setFieldVisible("employmentExperienceOverall", experienceVisible)

        return this.copy(fields = fields)
    }


    override fun modify(state: ClaimState): ClaimState {
        val employmentTypeField = state.fieldsMap["employmentType"]
            as? Field.ChoiceField

        // An absent or non-choice employmentType field yields null, which routes to the branch
        // hiding every detail field.
        val employmentType = employmentTypeField?.value as EmploymentType?

        return state
            .applyEmploymentFields(
                employmentType = employmentType
            )
            .applyExperienceOverall(
                employmentType
            )
    }
}
