/*
 * Base text row holding a literal string, a resource id, or both, whose field-based hash is also
 * its diff id.
 */
package ru.mw.settings.view.holder

import androidx.annotation.StringRes
import ru.mw.utils.ui.adapters.Diffable

open class TextWithIdData(val text:String? = null, @StringRes val textId:Int? = null): Diffable<Int> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any subclass passes this check, so PlainTextData("a") equals TitleTextData("a").
        if (other !is TextWithIdData) return false

        if (text != other.text) return false
        if (textId != other.textId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        // A null textId counts as 0: text null and textId 5 give 31*0+5 = 5.
        result = 31 * result + (textId ?: 0)
        return result
    }

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
