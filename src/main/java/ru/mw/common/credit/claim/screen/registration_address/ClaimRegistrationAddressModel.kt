/*
 * Turns the shared claim state from ClaimBusinessLogic into view states for the registration
 * address screen. claimStateToViewState reads each address field by key and emits a full state.
 * The loading functions emit states that set only isLoading. The reducer lays each emission over
 * the previous state, so partial states keep what is already shown.
 */
package ru.mw.common.credit.claim.screen.registration_address

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.viewmodel.StateReducer

class ClaimRegistrationAddressModel(val claimBL: ClaimBusinessLogic) : ClaimViewModel<RegistrationAddressViewState>(claimBL) {

    // Values of the new state win; missing ones are taken from the old state
    private fun merge(state: RegistrationAddressViewState, oldState: RegistrationAddressViewState) = RegistrationAddressViewState(
        addressRegistration = state.addressRegistration ?: oldState.addressRegistration,
        addressRegistrationApartment = state.addressRegistrationApartment ?: oldState.addressRegistrationApartment,
        addressRegistrationEqualsLiving = state.addressRegistrationEqualsLiving ?: oldState.addressRegistrationEqualsLiving,
        addressLiving = state.addressLiving ?: oldState.addressLiving,
        addressLivingApartment = state.addressLivingApartment ?: oldState.addressLivingApartment,
        isLoading = state.isLoading ?: oldState.isLoading,
        progress = state.progress ?: oldState.progress,
        registrationClaimText = state.registrationClaimText ?: oldState.registrationClaimText,
        residenceClaimText = state.residenceClaimText ?: oldState.residenceClaimText
    )

    /**
     * Before any claim data arrives, only the two titles are filled. All other fields stay null or
     * use their defaults.
     */
    override fun initialViewState(): RegistrationAddressViewState = RegistrationAddressViewState(
        registrationClaimText = claimBL.state.titles?.registrationAddress,
        residenceClaimText = claimBL.state.titles?.residenceAddress
    )

    /**
     * The lambda gets (oldState, state), and merge takes them the other way round, so the newer
     * value wins. A null never clears a field. For example, an emission of isLoading = true over a
     * filled state keeps every address field.
     */
    override fun createViewStateCombiner(): StateReducer<RegistrationAddressViewState> = StateReducer { oldState, state ->
        merge(state, oldState)
    }

    override fun claimStateToViewState(): suspend FlowCollector<RegistrationAddressViewState>.(ClaimStatePack) -> Unit {
        return { claimStateEntity ->
            val addressRegistration = claimBL.state.findSelectField("addressRegistration")
            val addressRegistrationApartment = claimBL.state.findEditText("addressRegistrationApartment")
            val addressRegistrationEqualsLiving = claimBL.state.findListField("addressRegistrationEqualsLiving")
            val addressLiving = claimBL.state.findSelectField("addressLiving")
            val addressLivingApartment = claimBL.state.findEditText("addressLivingApartment")
            // This is null when the step has no navBar, and the previous progress is then kept.
            val progress = claimBL.state.step.navBar?.progressValue
            emit(RegistrationAddressViewState(
                addressRegistration = addressRegistration,
                addressRegistrationApartment = addressRegistrationApartment,
                addressRegistrationEqualsLiving = addressRegistrationEqualsLiving,
                addressLiving = addressLiving,
                addressLivingApartment = addressLivingApartment,
                isLoading = false,
                progress = progress,
                registrationClaimText = claimBL.state.titles?.registrationAddress,
                residenceClaimText = claimBL.state.titles?.residenceAddress
            ))
        }
    }

    override fun hideLoadingFunction(): suspend FlowCollector<RegistrationAddressViewState>.() -> Unit {
        return {
            // All other fields are null here, so after merging only the loading flag changes.
            emit(RegistrationAddressViewState(isLoading = false))
        }
    }

    override fun showLoadingFunction(): suspend FlowCollector<RegistrationAddressViewState>.() -> Unit {
        return {
            emit(RegistrationAddressViewState(isLoading = true))
        }
    }
}
