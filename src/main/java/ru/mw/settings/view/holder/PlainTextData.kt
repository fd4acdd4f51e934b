/*
 * Text row built from a literal string, leaving textId null.
 */
package ru.mw.settings.view.holder

class PlainTextData(text: String) : TextWithIdData(text = text)
