/*
 * Switch placeholder row; its diff id hashes showSubtitles alone, so only two ids can occur.
 */
package ru.mw.settings.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class SwitchPlaceholderData
@JvmOverloads constructor(val showSubtitles: Boolean = true) : Diffable<Int> {

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
