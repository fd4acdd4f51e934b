/*
 * Same fields as TemplatedContentData; with no equals or hashCode overrides, its diff id is
 * identity-based, not field-based.
 */
package ru.mw.settings.view.holder

import ru.mw.utils.ui.adapters.Diffable

class TitledContentData(val title: String,
                        val subtitle: String? = null,
                        val content: String? = null,
                        val templateForSubtitle: Int? = null) : Diffable<Int> {

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
