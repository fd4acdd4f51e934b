/*
 * Wraps a PlumpHit as a basic search list item whose diff id is the title followed by the uri.
 */
package ru.mw.searchPlump.view

import ru.mw.common.searchPlump.repository.model.PlumpHit
import ru.mw.utils.ui.adapters.Diffable

internal data class SearchItemBasic(val item: PlumpHit) : Diffable<String> {
    override fun getDiffId(): String {
        return item.title + item.uri
    }
}
