/*
 * List item that carries one text and also uses that text as its diff id.
 */
package ru.mw.cards.list.presenter.item

import ru.mw.utils.ui.adapters.Diffable

data class InfoItem(val text:String):Diffable<String> {

    override fun getDiffId() = text

}
