/*
 * Drives the claim's confirming-documents screen. Each screen action is mapped to a use case that
 * works on the shared claim business logic and emits partial view states. The combiner built here
 * merges those states field by field into the previous one. Setup sends Save at once, so
 * LoadDocumentsUseCase loads the documents while the initial state already shows loading.
 */
package ru.mw.common.credit.claim.screen.confirming_documents_list

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.confirming_documents_list.usecase.CheckAllDocumentsUseCase
import ru.mw.common.credit.claim.screen.confirming_documents_list.usecase.CheckDocumentUseCase
import ru.mw.common.credit.claim.screen.confirming_documents_list.usecase.LoadDocumentsUseCase
import ru.mw.common.credit.claim.screen.confirming_documents_list.usecase.OpenConfirmingDocumentUseCase
import ru.mw.common.credit.claim.screen.confirming_documents_list.usecase.ShowLoadingUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

class ClaimConfirmingDocumentsListModel(private val claimBL: ClaimBusinessLogic) :
    ClaimViewModel<ClaimConfirmingDocumentsListViewState>(claimBL) {

    /**
     * Starts with isLoading true and no documents; the list only appears once a use case emits the
     * claim state.
     */
    override fun initialViewState(): ClaimConfirmingDocumentsListViewState {
        return ClaimConfirmingDocumentsListViewState(
            isLoading = true,
            claimText = claimBL.state.titles?.confirmingDocuments
        )
    }

    override fun onSetup() {
        super.onSetup()
        // Sending Save here starts the first document load, since Save is mapped to
        // LoadDocumentsUseCase below.
        send(ClaimScreenAction.Save)
    }

    override fun getUseCases(): Map<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out ClaimConfirmingDocumentsListViewState, out ClaimStep>> {
        // Starts from the parent's mapping and replaces only the listed actions; any other action
        // keeps the parent's use case.
        val map = super.getUseCases().toMutableMap()
        map[ClaimScreenAction.Save::class] = LoadDocumentsUseCase(claimBL, claimStateToViewState(), showLoadingFunction())
        map[ClaimScreenAction.CheckAllDocuments::class] = CheckAllDocumentsUseCase(claimBL, claimStateToViewState(), showLoadingFunction())
        map[ClaimScreenAction.CheckDocument::class] = CheckDocumentUseCase(claimBL, claimStateToViewState(), showLoadingFunction())
        // Only this use case gets a callback into send, so it can dispatch further actions back
        // through this model.
        map[ClaimScreenAction.OpenConfirmingDocument::class] = OpenConfirmingDocumentUseCase(claimBL, claimStateToViewState(), showLoadingFunction(), { send(it) })
        map[ClaimScreenAction.ShowLoading::class] = ShowLoadingUseCase()
        return map
    }

    override fun createViewStateCombiner(): StateReducer<ClaimConfirmingDocumentsListViewState> = StateReducer { old, new ->
        merge(old, new)
    }

    /**
     * Reads the field keyed "confirmingDocumentsList" from claimBL.state, not from the claimState
     * argument. If that field is missing or of another type, every document value is null and
     * merge keeps the old ones. agreeWithAll is true only when every document is checked: flags
     * [true, false] give false, and an empty list gives true.
     */
    override fun claimStateToViewState(): suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.(ClaimStatePack) -> Unit = { claimState ->
        val field = claimBL.state.fields["confirmingDocumentsList"] as? Field.DocumentsListField
        val list = field?.documents
        emit(
            ClaimConfirmingDocumentsListViewState(
                isLoading = false,
                agreeWithAll = list?.all { it.checked },
                agreeWithRequired = field?.value,
                documentsList = list,
                claimText = claimBL.state.titles?.confirmingDocuments
            )
        )
    }

    /**
     * Sets only isLoading, so under merge the documents and title from the previous state stay as
     * they were.
     */
    override fun hideLoadingFunction(): suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.() -> Unit = {
        emit(ClaimConfirmingDocumentsListViewState(isLoading = false))
    }

    override fun showLoadingFunction(): suspend FlowCollector<ClaimConfirmingDocumentsListViewState>.() -> Unit = {
        emit(ClaimConfirmingDocumentsListViewState(isLoading = true))
    }

    /**
     * A null in the new state never clears a value, so a field that has been set can't go back to
     * null. A false isLoading still replaces true, because only null falls through to the old
     * value.
     */
    companion object {
        // Values missing in the new state are taken over from the previous one.
        private fun merge(old: ClaimConfirmingDocumentsListViewState, new: ClaimConfirmingDocumentsListViewState) = ClaimConfirmingDocumentsListViewState(
            isLoading = (new.isLoading ?: old.isLoading),
            agreeWithAll = (new.agreeWithAll ?: old.agreeWithAll),
            agreeWithRequired = (new.agreeWithRequired ?: old.agreeWithRequired),
            documentsList = new.documentsList ?: old.documentsList,
            claimText = new.claimText ?: old.claimText
        )
    }
}
