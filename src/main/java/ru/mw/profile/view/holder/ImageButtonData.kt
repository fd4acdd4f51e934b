/*
 * Holds the title, subtitle, image URL, loading flag and click action for one image button row,
 * which ImageButtonWithProgressHolder reads through the getters. Equality, hash and diff id cover
 * only the four display values. Two instances that differ only in their click action therefore
 * compare equal and share a diff id.
 */
package ru.mw.profile.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class ImageButtonData(
    private var title: String?,
    private var subtitle: String?,
    private var imageUrl: String?,
    private var isLoading: Boolean,
    private var clickOnItem: () -> Unit
) : Diffable<Int> {
    /**
     * The click action is left out here, so an item whose lambda changed but whose text, image and
     * loading state did not counts as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageButtonData) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (isLoading != other.isLoading) return false

        return true
    }

    /**
     * Combines the four values with the usual 31 multiplier, counting null as 0. Because getDiffId
     * returns this hash, any setter call that changes a value also changes the diff id.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + isLoading.hashCode()
        return result
    }

    override fun getDiffId() = hashCode()
    fun getClickAction(): () -> Unit = clickOnItem
    fun getTitleValue(): String? = title
    fun getSubtitleValue(): String? = subtitle
    fun getImageUrlValue(): String? = imageUrl
    fun getLoadingValue(): Boolean = isLoading

    fun setClickAction(clickOnItem: () -> Unit) {
        this.clickOnItem = clickOnItem
    }

    fun setImageUrlValue(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun setLoadingValue(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setSubtitleValue(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setTitleValue(title: String?) {
        this.title = title
    }

    override fun toString(): String =
        "ImageButtonData(title=$title, subtitle=$subtitle, imageUrl=$imageUrl, isLoading=$isLoading)"
}
