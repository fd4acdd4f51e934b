/*
 * Holds the QR title text, obtained through Teldevik on first read and cached after that.
 */
package ru.mw.main.entity.additional

import ru.mw.common.utils.teldevik.Teldevik

object QrTitle {
private val titleHolder: Lazy<String> = lazy {
    Teldevik.instance.teldevikText("Платежи по QR-коду")
}

val title: String
    get() = titleHolder.value
}
