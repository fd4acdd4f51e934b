/*
 * Claim steps shown either as plain text or as a link, each carrying a step number and a title.
 */
package ru.mw.credit.claim.utils

import ru.mw.utils.ui.adapters.Diffable

sealed class ClaimStepItem(
    open val step: Int,
    open val title: String
) : Diffable<String> {

    data class Text(override val step: Int, override val title: String) : ClaimStepItem(step, title) {
        /**
         * Only the title forms the id, so the step number plays no part in diffing.
         */
        override fun getDiffId(): String {
            return title
        }
    }

    data class Link(override val step: Int, override val title: String, val link: String) :
        ClaimStepItem(step, title) {
        /**
         * Title and link are joined, so "Terms" with "/t" gives "Terms/t".
         */
        override fun getDiffId(): String {
            return "$title$link"
        }
    }
}
