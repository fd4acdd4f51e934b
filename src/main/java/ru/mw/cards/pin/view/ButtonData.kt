/*
 * Button list item whose equality, hash and diff id all come from both the label and the click
 * handler.
 */
package ru.mw.cards.pin.view

import ru.mw.utils.ui.adapters.Diffable

class ButtonData(val buttonText: String, val clickNext: () -> Unit) : Diffable<Int> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonData) return false

        if (buttonText != other.buttonText) return false
        // A newly created handler lambda makes the item unequal even when the text is unchanged.
        if (clickNext != other.clickNext) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttonText.hashCode()
        result = 31 * result + clickNext.hashCode()
        return result
    }

    override fun getDiffId(): Int = hashCode()
}
