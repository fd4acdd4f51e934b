/*
 * Turns a TextInputLayout's error display on or off by setting its isErrorEnabled property; the
 * helper keeps no state between calls.
 */
package ru.mw.utils.ui

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

/** Input-layout switches the screens share (NeuroIdentificationFragment). */
class InputLayoutHelper(@Suppress("UNUSED_PARAMETER") context: Context?) {
    fun setErrorEnabled(layout: TextInputLayout, enabled: Boolean) {
        layout.isErrorEnabled = enabled
    }
}
