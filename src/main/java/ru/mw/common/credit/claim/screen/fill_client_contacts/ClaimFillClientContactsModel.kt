/*
 * Turns the claim business logic state into view states for the client contacts screen, looking up
 * the mobile, additional mobile, home phone and email fields by their keys. initialViewState and
 * claimStateToViewState build full states, while the loading functions emit states with only
 * isLoading set. The reducer from createViewStateCombiner keeps the previous value of any field
 * the next state leaves null, so those partial states change only the loading flag.
 */
package ru.mw.common.credit.claim.screen.fill_client_contacts

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.viewmodel.StateReducer

class ClaimFillClientContactsModel(claimBL: ClaimBusinessLogic) :
    ClaimViewModel<ClaimFillClientContactsViewState>(claimBL) {

    /**
     * Keeps the constructor argument as a property, because the overridden methods and the lambdas
     * they return cannot read a plain constructor parameter.
     */
    val claimBL = claimBL

    val clientContactsStore = ClaimFillClientContactsViewStrings()

    /**
     * Unlike claimStateToViewState, this does not set progress, so it keeps the state's default.
     */
    override fun initialViewState() = ClaimFillClientContactsViewState(
        isLoading = false,
        telephoneMobileField = claimBL.state.findEditText("telephoneMobile"),
        claimText = claimBL.state.titles?.personalContacts,
        telephoneAdditionalMobileField = claimBL.state.findEditText("telephoneAdditionalMobile"),
        homePhoneNumberField = claimBL.state.findEditText("telephoneHome"),
        emailField = claimBL.state.findEditText("email"),
    )

    override fun createViewStateCombiner(): StateReducer<ClaimFillClientContactsViewState> {
        // Example: if prev holds email field E and next comes from showLoadingFunction with only
        // isLoading = true, the result keeps E and sets isLoading to true.
        return StateReducer { prev, next ->
            prev.copy(
                telephoneMobileField = next.telephoneMobileField ?: prev.telephoneMobileField,
                telephoneAdditionalMobileField = next.telephoneAdditionalMobileField
                    ?: prev.telephoneAdditionalMobileField,
                homePhoneNumberField = next.homePhoneNumberField ?: prev.homePhoneNumberField,
                emailField = next.emailField ?: prev.emailField,
                isLoading = next.isLoading ?: prev.isLoading,
                progress = next.progress ?: prev.progress,
                claimText = next.claimText ?: prev.claimText
            )
        }
    }

    /**
     * Every field is read from claimBL.state at the moment of emitting, not from pack, and
     * progress is null when the current step has no nav bar.
     */
    override fun claimStateToViewState(): suspend (FlowCollector<ClaimFillClientContactsViewState>, ClaimStatePack) -> Unit {
        return { flow, pack ->
            flow.emit(
                ClaimFillClientContactsViewState(
                    telephoneMobileField = claimBL.state.findEditText("telephoneMobile"),
                    claimText = claimBL.state.titles?.personalContacts,
                    isLoading = false,
                    telephoneAdditionalMobileField = claimBL.state.findEditText("telephoneAdditionalMobile"),
                    homePhoneNumberField = claimBL.state.findEditText("telephoneHome"),
                    emailField = claimBL.state.findEditText("email"),
                    progress = claimBL.state.step.navBar?.progressValue
                )
            )
        }
    }

    /**
     * Only isLoading is set, so after merging every other field keeps its previous value.
     */
    override fun hideLoadingFunction(): suspend (FlowCollector<ClaimFillClientContactsViewState>) -> Unit {
        return { flow ->
            flow.emit(ClaimFillClientContactsViewState(isLoading = false))
        }
    }

    /**
     * Mirrors hideLoadingFunction with isLoading = true.
     */
    override fun showLoadingFunction(): suspend (FlowCollector<ClaimFillClientContactsViewState>) -> Unit {
        return { flow ->
            flow.emit(ClaimFillClientContactsViewState(isLoading = true))
        }
    }

}
