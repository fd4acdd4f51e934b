/*
 * Defines constant element-type strings for analytics events, such as page, field and button.
 */
package ru.mw.common.analytics

object ElementTypes {
    const val PAGE = "Page"
    const val FIELD = "Field"
    const val BUTTON = "Button"
    const val ELEMENT = "Element"
    const val ERROR = "Error"
    const val SYMBOL = "Symbol"
    const val POP_UP = "Pop-up"
}
