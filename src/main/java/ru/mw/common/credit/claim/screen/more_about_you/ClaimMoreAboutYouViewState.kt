/*
 * Describes what the "more about you" claim screen shows: a loading flag, progress, claim text,
 * and choice fields for education, marital status and children count. Every field can be null.
 */
package ru.mw.common.credit.claim.screen.more_about_you

import ru.mw.common.credit.claim.model.data.ChildrenCount
import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.MaritalStatus
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * The progress value, which defaults to 0.75f, is also passed to the ClaimScreenState constructor.
 */
data class ClaimMoreAboutYouViewState(
    override val isLoading: Boolean? = null,
    override val progress: Float? = 0.75f,
    val education: Field.ChoiceField<EducationType>? = null,
    val maritalStatus: Field.ChoiceField<MaritalStatus>? = null,
    val childrenCount: Field.ChoiceField<ChildrenCount>? = null,
    override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState(progress = progress)
