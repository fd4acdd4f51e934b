/*
 * Holds the state of a screen with a registration address and a living address, each with an
 * apartment field, plus a switch for whether the two are the same. Every property defaults to
 * null, so a state can carry only the fields it has, and progress is handed up to
 * ClaimViewModel.ClaimScreenState.
 */
package ru.mw.common.credit.claim.screen.registration_address

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

/**
 * The string form also prints title, which comes from the parent, and puts an f after progress, so
 * 0.5 prints as 0.5f.
 */
data class RegistrationAddressViewState(
    val addressRegistration: Field.AddressField? = null,
    val addressRegistrationApartment: Field.TextField? = null,
    val addressRegistrationEqualsLiving: Field.SwitchField? = null,
    val addressLiving: Field.AddressField? = null,
    val addressLivingApartment: Field.TextField? = null,
    override val isLoading: Boolean? = null,
    override val progress: Float? = null,
    val registrationClaimText: ClaimText? = null,
    val residenceClaimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState(progress = progress) {
    // Claim texts are left out of the string form
    override fun toString(): String =
        "ClaimRegistrationAddressViewState(addressRegistration=$addressRegistration, " +
            "addressRegistrationApartment=$addressRegistrationApartment, " +
            "addressRegistrationEqualsLiving=$addressRegistrationEqualsLiving, addressLiving=$addressLiving, " +
            "addressLivingApartment=$addressLivingApartment, isLoading=$isLoading, " +
            "progress=${progress}f, title=\"$title\")"
}
