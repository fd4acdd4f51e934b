/*
 * Shows the claim step for filling in an additional document: it inflates a fixed layout and gets
 * its view model component from a claim component holder built on the authenticated application.
 * It binds no views of its own and clears its view cache once the view is destroyed.
 */
package ru.mw.credit.claim.fillAdditionalDocument

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.credit.claim.screen.fill_additional_document.ClaimFillAdditionalDocumentModel
import ru.mw.common.credit.claim.screen.fill_additional_document.ClaimFillAdditionalDocumentViewState
import ru.mw.common.viewmodel.ViewModelComponent
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.di.credit.claim.ClaimComponentHolder
import ru.mw.utils.AppContext

class ClaimFillAdditionalDocumentFragment :
        ClaimFragment<ClaimFillAdditionalDocumentModel, ClaimFillAdditionalDocumentViewState>() {

    override fun bindViews(view: View) {
    }

    override fun getComponent(): ViewModelComponent<ClaimFillAdditionalDocumentModel> {
        // Creates a new holder on every call, resolving the application from the global context.
        return ClaimComponentHolder(AuthenticatedApplication.get(AppContext.getContext()))
                .bind()
                .fillAdditionalDocumentComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.claim_fill_additional_document_fragment, null)

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so the cache is cleared last.
        clearViewCache()
    }
}
