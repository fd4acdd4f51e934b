/*
 * Data holder for the additional-contact claim screen, carrying a contact-type choice, name and
 * phone fields along with loading, progress and claim text.
 */
package ru.mw.common.credit.claim.screen.fill_additional_contact

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.model.data.ContactType
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * Every field defaults to null except progress, which starts at 0.94f and is also passed to the
 * parent state's constructor.
 */
data class ClaimFillAdditionalContactViewState(
    override val isLoading: Boolean? = null,
    override val progress: Float? = 0.94f,
    val anotherPersonType: Field.ChoiceField<ContactType>? = null,
    val anotherPersonName: Field.TextField? = null,
    val anotherPersonTelephone: Field.TextField? = null,
    override val claimText: ClaimText? = null,
): ClaimViewModel.ClaimScreenState(progress = progress)
