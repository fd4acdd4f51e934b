/*
 * Holds a required title, an optional subtitle and a click action for one row shown by
 * ImageButtonWithSubtitleHolder.
 */
package ru.mw.profile.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class ImageButtonDataWithSubtitle(
    private var title: String,
    private var subtitle: String?,
    private var clickOnItem: () -> Unit
) : Diffable<Int> {

    /**
     * Sums the two string hashes, counting a null subtitle as 0, so the id follows both texts.
     * Different title and subtitle pairs can still sum to the same id.
     */
    override fun getDiffId(): Int {
        return title.hashCode() + (subtitle?.hashCode() ?: 0)
    }

    fun getClickAction(): () -> Unit = clickOnItem
    fun getTitleValue(): String = title
    fun getSubtitleValue(): String? = subtitle

    fun setClickAction(clickOnItem: () -> Unit) {
        this.clickOnItem = clickOnItem
    }

    fun setSubtitleValue(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setTitleValue(title: String) {
        this.title = title
    }
}
