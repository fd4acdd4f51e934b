/*
 * Declares a contract that turns an editable's text into an optional string.
 */
package ru.mw.widget.formatterUtils

import android.text.Editable

interface EditableFormatter {
    fun format(editable: Editable?): String?
}
