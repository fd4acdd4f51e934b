/*
 * Styled text item that defaults to the SIMPLE type. Its diff id is the sum of the hash codes of
 * the inherited text and style.
 */
package ru.mw.cards.list.presenter.item

import ru.mw.utils.Utils

data class PlainTextDataMain(private val _text: String,
                             private val _type: Utils.ListItemType = Utils.ListItemType.SIMPLE)
    : StyledTextItem(_text, _type) {

    override fun getDiffId(): Any {
        return text.hashCode() + style.hashCode()
    }
}
