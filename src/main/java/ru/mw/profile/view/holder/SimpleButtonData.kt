/*
 * Holds the label and click action for one plain button row shown by SimpleButtonHolder.
 */
package ru.mw.profile.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class SimpleButtonData(
    private var text: String,
    private var clickOnItem: () -> Unit
) : Diffable<Int> {
    /**
     * Only the text takes part in equality, hash and diff id, so two buttons with the same text
     * but different actions count as the same item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleButtonData) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun getDiffId() = hashCode()
    fun getClickAction(): () -> Unit = clickOnItem
    fun getTextValue(): String = text

    fun setClickAction(clickOnItem: () -> Unit) {
        this.clickOnItem = clickOnItem
    }

    fun setTextValue(text: String) {
        this.text = text
    }

    override fun toString(): String = "SimpleButtonData(text='$text')"
}
