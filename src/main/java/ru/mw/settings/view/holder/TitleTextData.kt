/*
 * Stores the title as text, so it equals a PlainTextData of that string.
 */
package ru.mw.settings.view.holder

class TitleTextData(title: String): TextWithIdData(text = title)
