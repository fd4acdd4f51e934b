/*
 * Base for title rows whose equality, hash and diff id all come from title, subtitle and
 * isLoading, so fields added by subclasses, such as a balance, never affect them.
 */
package ru.mw.settings.view.holder

import ru.mw.utils.ui.adapters.Diffable

open class TitleSubtitleData(val title: String? = null, val subtitle: String? = null, val isLoading:Boolean = false) : Diffable<Int> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses pass this check, so a DefaultTitleData equals a LoadingTitleData with the
        // same title, subtitle and isLoading.
        if (other !is TitleSubtitleData) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (isLoading != other.isLoading) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + isLoading.hashCode()
        return result
    }

    override fun getDiffId() = this.hashCode()
}
