package ru.mw.credit.claim.di

import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Hands out the claim screen's view model; DaggerClaimComponent builds it from ClaimComponent.
 */
interface ClaimConfirmingDocumentsListSubcomponent : ViewModelSource<ClaimConfirmingDocumentsListModel>
