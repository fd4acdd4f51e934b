/*
 * Header row for the list, identified in diffs by its text.
 */
package ru.mw.credit.claim.confirmingDocumentsList

import ru.mw.utils.ui.adapters.Diffable

data class TitleItem(val title: String) : Diffable<String> {
    override fun getDiffId(): String = title
}
