/*
 * Builds a TextWithIdData from a plain string, adding no state of its own.
 */
package ru.mw.settings.view.holder

class TextOnlyData(
        text: String,
) : TextWithIdData(text)
