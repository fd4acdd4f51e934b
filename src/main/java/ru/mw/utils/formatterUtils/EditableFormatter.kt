/*
 * Turns field text into the amount string sent to update, or into null.
 */
package ru.mw.utils.formatterUtils

import android.text.Editable

interface EditableFormatter {
    fun format(editable: Editable?): String?
}
