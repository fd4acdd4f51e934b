/*
 * Row with a title, an optional subtitle, content and a subtitle template; it is not a data class,
 * so getDiffId returns an identity-based hash rather than one derived from its fields.
 */
package ru.mw.settings.view.holder

import ru.mw.utils.ui.adapters.Diffable

class TemplatedContentData(val title: String,
                           val subtitle: String? = null,
                           val content: String? = null,
                           val templateForSubtitle: Int? = null) : Diffable<Int> {

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
