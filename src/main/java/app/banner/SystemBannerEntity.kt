/*
 * Holds a system banner's display fields and exposes a Diffable id.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

data class SystemBannerEntity(
        val id: Long,
        val actionUri: String,
        val isLight: Boolean,
        val isClosable: Boolean,
        val backgroundColor: String,
        val iconUrl: String,
        val text: String,
        val identificationLevel: String
) : Diffable<Long> {
    /**
     * Only text feeds the id, so banners with equal text share it.
     */
    override fun getDiffId(): Long = text.hashCode().toLong()
}
