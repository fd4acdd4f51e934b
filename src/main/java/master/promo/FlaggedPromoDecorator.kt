/*
 * Puts a promo item at the top of the list when the subscription package is enabled and has an end
 * date, building it from the feature flag's text and link. The first such decoration also reports
 * a show event through the global tracker; later calls on the same instance only rebuild the list.
 */
package master.promo

import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.list.presenter.item.MasterApiPromoItem
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult

class FlaggedPromoDecorator(val flag: MasterApiPromoFeatureFlag) : PromoDecorator {
    // the show event is sent only once per decorator instance
    var analyticsSent = false

    override fun decorate(elements: List<Diffable<*>>, vasSubscription: PackageResult<VasSubscriptionDto>): List<Diffable<*>> {
        // A missing package value, a status other than ENABLED or a null end date each return the
        // input list unchanged and send no event.
        val dto = vasSubscription.value ?: return elements
        return if (dto.value == VasStatus.ENABLED && dto.enabledTo != null) {
            if (!analyticsSent) {
                analyticsSent = true
                AnalyticsHolder.getTracker().trackWithParams(
                    AppHolder.getApplication(),
                    EVENT_NAME,
                    AnalyticsItem.AnalyticsItemBuilder()
                        .eventValue("Nova Мастер")
                        .eventAction("Show")
                        .eventCategory("Link")
                        .eventLabel("Ссылка на документацию Nova Мастер API")
                        .setEventValue(flag.text)
                        .build()
                )
            }
            // Falls back to DEFAULT_TEXT when the flag has no text; the link is passed on even
            // when null. Example: elements [A, B] become [promo, A, B].
            val text = flag.text ?: DEFAULT_TEXT
            val link = flag.link
            listOf(
                listOf(
                    MasterApiPromoItem(
                        text,
                        link,
                        dto.enabledTo
                    )
                ),
                elements
            ).flatten()
        } else elements
    }

    companion object {
        private const val EVENT_NAME = "Show"
        private const val DEFAULT_TEXT = "Управляйте пакетом через API"
    }
}
