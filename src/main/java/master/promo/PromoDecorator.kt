/*
 * Contract for adjusting a list of display items from a subscription package result, returning the
 * resulting list.
 */
package master.promo

import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult

interface PromoDecorator {
    fun decorate(elements: List<Diffable<*>>, vasSubscription: PackageResult<VasSubscriptionDto>): List<Diffable<*>>
}
