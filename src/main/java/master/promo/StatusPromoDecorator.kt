/*
 * Adds a line with the package's short-formatted end date and an H20 separator after the existing
 * items when the package is enabled and has an end date; in every other case the list is returned
 * as given.
 */
package master.promo

import ru.mw.cards.list.presenter.item.InfoItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import app.dateformat.formatShort

class StatusPromoDecorator : PromoDecorator {
    override fun decorate(elements: List<Diffable<*>>, vasSubscription: PackageResult<VasSubscriptionDto>): List<Diffable<*>> {
        val dto = vasSubscription.value ?: return elements
        return if (dto.value == VasStatus.ENABLED && dto.enabledTo != null) {
            // Example: [A, B] becomes [A, B, info, separator], whereas the flagged decorator puts
            // its item first.
            listOf(
                elements,
                listOf(InfoItem("Пакет Nova Мастер активен до ${dto.enabledTo.formatShort()}")),
                listOf(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
            ).flatten()
        } else elements
    }
}
