/*
 * Form field data carrying a drawable logo resource; each instance sets the handleBottomRounding
 * extra, and createCopy rebuilds one with the same logo.
 */
package ru.mw.sinaprender.hack.sbp.field

import androidx.annotation.DrawableRes
import ru.mw.sinaprender.entity.FormField

class LogoFieldData(
        name: String,
        title: String,
        value: String,
        @DrawableRes val logoResource: Int
) : FormField(name, title, value) {

    init {
        extras.putBoolean("handleBottomRounding", true)
    }

    override fun createCopy(): FormField = LogoFieldData(fieldName, title, value, logoResource)
}
