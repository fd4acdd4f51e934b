/*
 * Builds view states for the additional-contact screen from the field map held by the shared claim
 * business logic. The initial state and the states emitted on claim updates both read the same
 * three fields by key, along with the additional-contact text. Each field is cast with as?, so a
 * missing key or a field of another type becomes null. Loading emissions carry only the loading
 * flag, and once merged through the combiner they leave the other fields unchanged.
 */
package ru.mw.common.credit.claim.screen.fill_additional_contact

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.model.data.ContactType
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.StateReducer

class ClaimFillAdditionalContactModel(val claimBL: ClaimBusinessLogic) :
    ClaimViewModel<ClaimFillAdditionalContactViewState>(claimBL) {
    /**
     * Every other field in this emitted state is null, so it depends on the combiner to keep the
     * data that was already shown.
     */
    override fun showLoadingFunction(): suspend (FlowCollector<ClaimFillAdditionalContactViewState>) -> Unit {
        return { collector -> collector.emit(ClaimFillAdditionalContactViewState(isLoading = true)) }
    }

    override fun hideLoadingFunction(): suspend (FlowCollector<ClaimFillAdditionalContactViewState>) -> Unit {
        return { collector -> collector.emit(ClaimFillAdditionalContactViewState(isLoading = false)) }
    }

    /**
     * Reads claimBL.state at the moment this is called, and starts with isLoading false rather
     * than the default.
     */
    override fun initialViewState() = ClaimFillAdditionalContactViewState(
        isLoading = false,
        anotherPersonType = claimBL.state.fields["anotherPersonType"] as? Field.ChoiceField<ContactType>,
        anotherPersonName = claimBL.state.fields["anotherPersonName"] as? Field.TextField,
        anotherPersonTelephone = claimBL.state.fields["anotherPersonTelephone"] as? Field.TextField,
        claimText = claimBL.state.titles?.additionalContact
    )

    /**
     * Ignores the ClaimStatePack argument and reads claimBL.state when the lambda runs, so the
     * values come from whatever that state holds at that moment.
     */
    override fun claimStateToViewState(): suspend (FlowCollector<ClaimFillAdditionalContactViewState>, ClaimStatePack) -> Unit {
        return { collector, _ ->
            collector.emit(
                ClaimFillAdditionalContactViewState(
                    isLoading = false,
                    anotherPersonType = claimBL.state.fields["anotherPersonType"] as? Field.ChoiceField<ContactType>,
                    anotherPersonName = claimBL.state.fields["anotherPersonName"] as? Field.TextField,
                    anotherPersonTelephone = claimBL.state.fields["anotherPersonTelephone"] as? Field.TextField,
                    claimText = claimBL.state.titles?.additionalContact
                )
            )
        }
    }

    /**
     * Example: if prev holds a name field and isLoading false, and next comes from
     * showLoadingFunction, the result has isLoading true and keeps the name. A field can never be
     * cleared to null this way.
     */
    override fun createViewStateCombiner(): StateReducer<ClaimFillAdditionalContactViewState> {
        // Values missing from the new state are taken over from the previous one.
        return StateReducer { prev, next ->
            ClaimFillAdditionalContactViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                progress = next.progress ?: prev.progress,
                anotherPersonType = next.anotherPersonType ?: prev.anotherPersonType,
                anotherPersonName = next.anotherPersonName ?: prev.anotherPersonName,
                anotherPersonTelephone = next.anotherPersonTelephone ?: prev.anotherPersonTelephone,
                claimText = next.claimText ?: prev.claimText
            )
        }
    }
}
