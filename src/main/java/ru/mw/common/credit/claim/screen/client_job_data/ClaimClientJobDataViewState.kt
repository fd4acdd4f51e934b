/*
 * Holds the job-data screen's fields along with the loading, progress and title values that the
 * base screen state declares.
 */
package ru.mw.common.credit.claim.screen.client_job_data

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.model.data.EmploymentSphere
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * Every field has a default, so partial states can be built. isLoading and progress default to
 * false and 0.88f rather than null, so a state that omits them overwrites the previous values in
 * mergeStates. The loading functions pass progress = null for that reason.
 */
data class ClaimClientJobDataViewState(
    val incomeMonthAvg: Field.TextField? = null,
    val employmentType: Field.ChoiceField<EmploymentType>?=null,
    val employmentOrganizationName: Field.TextField? = null,
    val employmentFieldOfService: Field.ChoiceField<EmploymentSphere>? = null,
    val employmentWorkPosition: Field.TextField? = null,
    val employmentSpecialization: Field.TextField? = null,
    val employmentExperienceLast: Field.ChoiceField<ExperienceCurrentType>? = null,
    val employmentExperienceOverall: Field.ChoiceField<ExperienceTotalType>? = null,
    override val isLoading: Boolean? = false,
    override val progress: Float? = 0.88f,
    override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState()
