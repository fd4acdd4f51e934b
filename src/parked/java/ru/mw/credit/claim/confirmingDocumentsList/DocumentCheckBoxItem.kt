package ru.mw.credit.claim.confirmingDocumentsList

import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.utils.ui.adapters.Diffable

/**
 * The name is the diff id, so renaming a document replaces its row.
 */
data class DocumentCheckBoxItem(val document: Field.DocumentsListField.DocumentItem) : Diffable<String> {
    override fun getDiffId(): String = document.title
}
