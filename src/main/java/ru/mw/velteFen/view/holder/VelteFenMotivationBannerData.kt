/*
 * Wraps one LimitsBanner as a list item for the motivation banner.
 */
package ru.mw.velteFen.view.holder

import ru.mw.velteFen.model.limits.banners.LimitsBanner
import ru.mw.utils.ui.adapters.Diffable

data class VelteFenMotivationBannerData(val banner: LimitsBanner) : Diffable<Int> {
    /**
     * The id is constant, so every instance shares it whatever banner it holds.
     */
    override fun getDiffId(): Int {
        return 1234567
    }
}
