/*
 * Promo list item with a label text, an optional link and an expiry date. The text doubles as the
 * diff id, and no tracking params are given for analytics.
 */
package ru.mw.cards.list.presenter.item

import java.util.Date
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.utils.ui.adapters.Diffable

data class MasterApiPromoItem(val text: String,
                              val link: String?,
                              val enabledTo: Date) : Diffable<String>, AnalyticsParamsSource {

    override fun getDiffId() = text

    override fun getParams(): MutableMap<TrackingParam, String> {
        return emptyMap<TrackingParam, String>() as MutableMap<TrackingParam, String>
    }
}
