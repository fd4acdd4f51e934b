/*
 * Row for one string resource; its data-class hash, used as the diff id, comes from that resource
 * id alone.
 */
package ru.mw.settings.view.holder

import androidx.annotation.StringRes
import ru.mw.utils.ui.adapters.Diffable

data class DescriptionData(@StringRes val text: Int) : Diffable<Int> {

    override fun getDiffId() = this.hashCode()
}
