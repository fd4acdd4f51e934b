/*
 * Both screen states carry the same title, subtitle and button text, and the subtype alone tells
 * the fragment whether to show the clock (Waiting) or the image (Disabled).
 */
package ru.mw.pelnelin.status.view

sealed class ViewState(
    open val title: String,
    open val subtitle: String,
    open val buttonText: String
) {

    data class Disabled(
        override val title: String,
        override val subtitle: String,
        override val buttonText: String
    ) : ViewState(title, subtitle, buttonText)

    data class Waiting(
        override val title: String,
        override val subtitle: String,
        override val buttonText: String
    ) : ViewState(title, subtitle, buttonText)
}
