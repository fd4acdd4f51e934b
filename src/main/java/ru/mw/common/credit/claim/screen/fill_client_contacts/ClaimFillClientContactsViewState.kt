/*
 * Immutable view state for the client contacts step of the claim. It holds the loading flag,
 * progress and screen text, plus four optional text fields for the mobile, additional mobile and
 * home phones and the e-mail.
 */
package ru.mw.common.credit.claim.screen.fill_client_contacts

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * Progress is both overridden here and passed to the ClaimScreenState constructor; every value
 * defaults to null.
 */
data class ClaimFillClientContactsViewState (
        override val isLoading: Boolean? = null,

        // Номер мобильного телефона
        val telephoneMobileField: Field.TextField? = null,

        // Доп. мобильный телефон
        val telephoneAdditionalMobileField: Field.TextField? = null,

        // Домашний телефон
        val homePhoneNumberField: Field.TextField? = null,

        // E-mail
        val emailField: Field.TextField? = null,

        override val progress: Float? = null,

        override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState(progress = progress)
